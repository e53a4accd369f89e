/*
 * Vetoes a navigation: returning true makes navigation return without starting anything.
 */
package com.torderix.router;

import com.torderix.router.entity.RouteInfo;

/**
 * 路由拦截器
 */
public interface RouteInterceptor {
    boolean onIntercept(RouteInfo routeInfo);
}
