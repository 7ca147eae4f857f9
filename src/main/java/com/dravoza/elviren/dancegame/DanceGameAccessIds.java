/*
 * Holds the string keys under which dance-game objects are shared between components. The activity
 * and fragment pass FEED, IS_PHONE_MODE, FRAGMENT and DANCE_GAME_PARAMS to ComponentGroup.provide,
 * and FEED is also the intent extra key for the video feed. As annotation-type members, each key
 * is an implicitly public static final constant whose value equals its name.
 */
package com.dravoza.elviren.dancegame;

public @interface DanceGameAccessIds {
    /**
     * 舞蹈游戏参数
     */
    String DANCE_GAME_PARAMS = "DANCE_GAME_PARAMS";

    /**
     * 舞蹈游戏视频详细信息
     */
    String FEED = "FEED";

    /**
     * 是否是手机模式
     */
    String IS_PHONE_MODE = "IS_PHONE_MODE";

    /**
     * 姿态检测数据流
     */
    String POSE_DETECT_OBSERVABLE = "POSE_DETECT_OBSERVABLE";

    /**
     * 姿态检测图像分析数据提供
     */
    String POSE_DETECT_IMAGE_ANALYSIS_SUPPLIER = "POSE_DETECT_IMAGE_ANALYSIS_SUPPLIER";

    /**
     * 手势检测服务
     */
    String GESTURE_DETECT_SERVICE = "GESTURE_DETECT_SERVICE";

    /**
     * Debug信息展示管理类
     */
    String DEBUG_HELPER = "DEBUG_HELPER";

    /**
     * Fragment访问ID
     */
    String FRAGMENT = "FRAGMENT";

    /**
     * 舞蹈退出Service
     */
    String EXIT_SERVICE = "EXIT_SERVICE";

    /**
     * PlayerService
     */
    String PLAYER_SERVICE = "PLAYER_SERVICE";

    /**
     * 播放控制服务
     */
    String PLAY_CONTROL_SERVICE = "PLAY_CONTROL_SERVICE";

    /**
     * 姿态比对数据流
     */
    String POSE_COMPARE_OBSERVABLE = "POSE_COMPARE_OBSERVABLE";
}
