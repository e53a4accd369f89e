/*
 * Rewrites a url before lookup; an empty or null result keeps the original url.
 */
package com.torderix.router;

/**
 * 路由URL拦截器
 */
public interface RouteUrlInterceptor {
    String onIntercept(String originUrl);
}
