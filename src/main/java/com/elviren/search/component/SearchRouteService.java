/*
 * Lets other components ask the search route to leave results and show history.
 */
package com.elviren.search.component;

/**
 * 提供搜索页面路由的相关方法
 */
public interface SearchRouteService {
    void backToHistoryIfNeed();
}
