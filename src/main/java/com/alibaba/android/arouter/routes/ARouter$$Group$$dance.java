package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elviren.dance.result.DanceResultActivity;

import java.util.Map;

public class ARouter$$Group$$dance implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Fills the "dance" group's table with one activity route, keyed by its path, whose metadata
    // lists six named parameters, each paired with an integer type code.
    atlas.put("/dance/result", RouteMeta.build(RouteType.ACTIVITY, DanceResultActivity.class, "/dance/result", "dance", new java.util.HashMap<String, Integer>(){{put("PERFECT", 3); put("TOTAL_SCORE", 4); put("COMBO", 3); put("CALORIE", 6); put("FEED", 9); put("IS_PHONE_MODE", 0); }}, -1, -2147483648));
  }
}
