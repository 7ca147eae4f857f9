/*
 * Maps three group names to the classes whose loadInto fills each group's routes. Each name here
 * must match the group string used inside those routes' RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("personal", ARouter$$Group$$personal.class);
    routes.put("temp", ARouter$$Group$$temp.class);
  }
}
