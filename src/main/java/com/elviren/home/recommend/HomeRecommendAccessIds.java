package com.elviren.home.recommend;

/**
 * Keys for objects registered by the recommend page.
 */
public @interface HomeRecommendAccessIds {
    /**
     * 播放逻辑的 ViewModel 注册 ID.
     */
    String PLAY_VIEW_MODEL = "PLAY_VIEW_MODEL";
}
