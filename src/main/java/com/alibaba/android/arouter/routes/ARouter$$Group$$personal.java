/*
 * Registers the "personal" group's one activity route, declaring two parameters, "title" and
 * "content", each with its own integer type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravoza.elviren.personal.activity.PersonalDetailContainerActivity;

import java.util.Map;

public class ARouter$$Group$$personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority is -1 and the last argument is Integer.MIN_VALUE, the same as for every route in
    // these groups.
    atlas.put("/personal/page", RouteMeta.build(RouteType.ACTIVITY, PersonalDetailContainerActivity.class, "/personal/page", "personal", new java.util.HashMap<String, Integer>(){{put("title", 8); put("content", 3); }}, -1, -2147483648));
  }
}
