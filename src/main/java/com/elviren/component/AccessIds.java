/*
 * Keys that components use to provide and inject shared values; the adapter puts each row item
 * under VIDEO_FEED.
 */
package com.elviren.component;

/**
 * 组件之间数据传递token
 **/
public @interface AccessIds {
    String PERFECT = "PERFECT";
    String COMBO = "COMBO";
    String VIDEO_FEED = "FEED";
    String FRAGMENT = "FRAGMENT";
    String TOTAL_SCORE = "TOTAL_SCORE";
    // 热量
    String CALORIE = "PROGRESS";
    String IS_PHONE_MODE="IS_PHONE_MODE";
}
