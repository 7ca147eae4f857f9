/*
 * Holds the key under which RouteUtils.routeDetail puts the Serializable Feed.
 */
package com.elviren.router.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeedDetailParam {
    String FEED = "FEED";
}
