/*
 * Lets the app edit both route maps in place after Router loads them, before any lookup.
 */
package com.torderix.router;

import com.torderix.router.entity.RouteClassInfo;

import java.util.List;
import java.util.Map;

/**
 * 路由表初始化拦截器
 */
public interface RouteInitInterceptor {
    void onIntercept(Map<String, List<RouteClassInfo>> mRouteClassMap, Map<String, String> mRouteNameMap);
}
