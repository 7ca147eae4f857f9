/*
 * Holds the extra keys for the dance result route: total score, combo, perfect, calories, the
 * feed, and whether the game was entered in phone mode. Each key equals its constant's name, so no
 * two keys collide.
 */
package com.elviren.router.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DanceResultParam {
    /**
     * 总分
     */
    String TOTAL_SCORE = "TOTAL_SCORE";
    /**
     * 连击数
     */
    String COMBO = "COMBO";
    /**
     * 最佳表现
     */
    String PERFECT = "PERFECT";
    /**
     * 卡路里
     */
    String CALORIE = "CALORIE";
    /**
     * Feed
     */
    String FEED = "FEED";
    /**
     * 是否是手机模式进入
     */
    String IS_PHONE_MODE = "IS_PHONE_MODE";
}
