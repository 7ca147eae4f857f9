/*
 * Holds the extras for the personal page: a "title" key and a "content" key. The content extra is
 * an int selector whose values 1 to 4 pick liked, watched, settings or personal feed content.
 */
package com.elviren.router.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PersonalHomeParam {
    String TITLE = "title";

    String UI_CONTENT = "content";
    /**
     * content 我喜欢的
     */
    int UI_CONTENT_LIKE = 1;
    /**
     * content 看过
     */
    int UI_CONTENT_WATCHED = 2;
    /**
     * content 设置
     */
    int UI_CONTENT_SETTINGS = 3;
    /**
     * content 个人动态
     */
    int UI_CONTENT_PERSON = 4;
}
