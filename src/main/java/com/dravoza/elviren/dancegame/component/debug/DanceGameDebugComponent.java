/*
 * Shows debug overlays for the dance game: it builds a DanceGameDebugHelper over the root view,
 * shares it under "DEBUG_HELPER", takes the injected player service, and on bind feeds each
 * playback position, with the current duration, to the helper's progress text.
 */
package com.dravoza.elviren.dancegame.component.debug;

import com.dravoza.elviren.dancegame.component.player.DanceGamePlayerService;
import com.elviren.component.Component;

/**
 * 用于展示调试信息
 */
public class DanceGameDebugComponent extends Component {


    private DanceGamePlayerService mPlayerService;

    private DanceGameDebugHelper mDebugHelper;

    @Override
    protected void doBindView() {
        super.doBindView();
        // 创建调试信息展示helper
        mDebugHelper = new DanceGameDebugHelper(getRootView());
    }

    @Override
    protected void doProvide() {
        super.doProvide();
        // 提供调试信息展示helper给其他组件使用
        provide("DEBUG_HELPER", mDebugHelper);
    }

    @Override
    protected void doInject() {
        super.doInject();
        // 依赖播放器的播放服务
        mPlayerService = inject("PLAYER_SERVICE");
    }

    @Override
    protected void onBind() {
        super.onBind();
        // 监听播放进度
        autoDispose(mPlayerService.observePositionUpdate().subscribe(
                it -> mDebugHelper.updateProgressInfo(it, mPlayerService.getDuration())
        ));
    }
}
