package com.dravoza.elviren.dancegame.component.exit;

import com.elviren.bean.VideoFeed;

/**
 * 提供退出领域的相关功能
 */
public interface DanceGameExitService {
    /**
     * 舞蹈游戏退出功能
     * 退出时跳转到结果页面，并且关闭当前播放的页面
     */
    void exit(int exitType, VideoFeed videoFeed);

    /**
     * 更新最新的得分情况
     * @param score 最新得分值
     * @param combo combo值
     * @param perfect perfect得分等级
     */
    void updateScore(long score, int combo, int perfect);
}
