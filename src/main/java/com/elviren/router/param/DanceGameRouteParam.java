/*
 * Holds the extra key for passing a feed to the dance game route. SOURCE retention keeps the
 * annotation out of compiled classes, while the constant stays usable.
 */
package com.elviren.router.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DanceGameRouteParam {
    /**
     * 跳转到舞蹈游戏界面
     */
    String FEED = "FEED";
}
