/*
 * Maps the "dance" group name to the class whose loadInto adds the "/dance/result" route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$dance implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This key must equal the group string passed in that route's RouteMeta.
    routes.put("dance", ARouter$$Group$$dance.class);
  }
}
