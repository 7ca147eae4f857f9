/*
 * Registers one activity route under the "common" group, mapping its path to a RouteMeta that
 * names the destination class and a single "url" parameter with an integer type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravoza.elviren.common.CommonWebViewActivity;

import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The double-brace map is an anonymous HashMap subclass; -2147483648 equals Integer.MIN_VALUE.
    atlas.put("/common/webview", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/common/webview", "common", new java.util.HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
  }
}
