/*
 * Puts the "search" group's single route, an activity at "/search/home", into the atlas with no
 * declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elviren.search.SearchActivity;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means no typed extras are listed for this route.
    atlas.put("/search/home", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/search/home", "search", null, -1, -2147483648));
  }
}
