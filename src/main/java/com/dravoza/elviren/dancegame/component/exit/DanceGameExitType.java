package com.dravoza.elviren.dancegame.component.exit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 退出游戏的类型
@Retention(RetentionPolicy.SOURCE)
public @interface DanceGameExitType {
    // 正常退出
    int DEFAULT = 0;
    // 暂停
    int PAUSE = 1;
    // 完成
    int GAME_COMPLETE = 2;
}
