/*
 * Registers two activity routes under the "temp" group, one for each dance game screen, and both
 * declare the same single "FEED" parameter with type code 9.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravoza.elviren.dancegame.DanceGameActivity;
import com.dravoza.elviren.dancegame.PhoneDanceGameActivity;

import java.util.Map;

public class ARouter$$Group$$temp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/temp/dance/game", RouteMeta.build(RouteType.ACTIVITY, DanceGameActivity.class, "/temp/dance/game", "temp", new java.util.HashMap<String, Integer>(){{put("FEED", 9); }}, -1, -2147483648));
    // This path begins with the previous route's path, but as separate map keys the two entries do
    // not clash.
    atlas.put("/temp/dance/game/phone", RouteMeta.build(RouteType.ACTIVITY, PhoneDanceGameActivity.class, "/temp/dance/game/phone", "temp", new java.util.HashMap<String, Integer>(){{put("FEED", 9); }}, -1, -2147483648));
  }
}
