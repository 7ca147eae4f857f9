/*
 * View side of the play control, called by the component as playback starts, stops or is torn
 * down.
 */
package com.elviren.home.recommend.player.contract;

/**
 * 视频主页面, 播放控制器
 */
public interface HomeRecommendPlayView {

    /**
     * 展示播放视图, 内部处理
     */
    void showPlayStart();

    /**
     * 展示停止视图
     */
    void showPlayStop(boolean withCover);

    void showCover();

    void reset();
}
