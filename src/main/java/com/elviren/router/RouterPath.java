/*
 * Holds the ARouter path strings used to build navigation requests, including the detail and web
 * view paths that RouteUtils uses. Members are only constants, so the annotation type works as a
 * namespace. ARouter treats the first segment as the group: "/home/feed/detail" belongs to "home",
 * while the three dance game paths belong to "temp".
 */
package com.elviren.router;

public @interface RouterPath {
    /**
     * 搜索页
     */
    String SEARCH_HOME = "/search/home";

    /**
     * 个人中心
     */
    String PERSONAL_HOME = "/personal/page";

    /**
     * 推荐
     */
    String HOME_RECOMMEND = "/home/recommend";

    /**
     * 主题列表
     */
    String HOME_THEME = "/home/theme";

    /**
     * 舞蹈结果
     */
    String DANCE_RESULT = "/dance/result";

    /**
     * 双列瀑布流
     */
    String DOUBLE_COL = "/home/doublecol";

    /**
     * 视频详情页
     */
    String HOME_FEED_DETAIL = "/home/feed/detail";

    /**
     * 舞蹈游戏页面
     */
    String DANCE_GAME = "/temp/dance/game";
    /**
     * 旧舞蹈游戏页面
     */
    String DANCE_GAME_OLD = "/temp/dance/gameold";
    /**
     * 手机模式舞蹈游戏页面
     */
    String DANCE_GAME_PHONE = "/temp/dance/game/phone";
    /**
     * 消息列表
     */
    String PERSONAL_MESSAGE = "/msg/message";
    /**
     * 简单WebView
     */
    String COMMON_WEB_VIEW = "/common/webview";
}
