package com.dravoza.elviren.dancegame;

/**
 * 舞蹈游戏配置
 */
public class DanceGameConfig {

    /**
     * 姿态检测宽度
     */
    public static final int POSE_DETECT_WIDTH_PX = 480;
    /**
     * 姿态检测高度
     */
    public static final int POSE_DETECT_HEIGHT_PX = 640;

    /**
     * 评分关键帧
     * 前置延时
     */
    public static final long KEY_FRAME_VALID_PREFIX_MS = 200L;
    /**
     * 关键帧
     * 后置时长
     */
    public static final long KEY_FRAME_VALID_POST_MS = 100L;

    /**
     * 示例准备时间
     */
    public static final long EXAMPLE_PREPARE_MS = 2000L;

}
