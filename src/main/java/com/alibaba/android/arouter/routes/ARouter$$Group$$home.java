/*
 * Loads the four "home" group routes into the shared atlas, two activities and two fragments, each
 * keyed by its full path. Only the feed detail activity declares a parameter; the other three pass
 * null for the parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elviren.home.detail.FeedDetailActivity;
import com.elviren.home.doublecol.DoubleColActivity;
import com.elviren.home.recommend.HomeRecommendFragment;
import com.elviren.home.theme.HomeThemeFragment;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path inside the RouteMeta are the same string, so a lookup by path finds the
    // metadata built here.
    atlas.put("/home/doublecol", RouteMeta.build(RouteType.ACTIVITY, DoubleColActivity.class, "/home/doublecol", "home", null, -1, -2147483648));
    atlas.put("/home/feed/detail", RouteMeta.build(RouteType.ACTIVITY, FeedDetailActivity.class, "/home/feed/detail", "home", new java.util.HashMap<String, Integer>(){{put("FEED", 9); }}, -1, -2147483648));
    // RouteType.FRAGMENT marks this destination as a fragment class rather than an activity.
    atlas.put("/home/recommend", RouteMeta.build(RouteType.FRAGMENT, HomeRecommendFragment.class, "/home/recommend", "home", null, -1, -2147483648));
    atlas.put("/home/theme", RouteMeta.build(RouteType.FRAGMENT, HomeThemeFragment.class, "/home/theme", "home", null, -1, -2147483648));
  }
}
