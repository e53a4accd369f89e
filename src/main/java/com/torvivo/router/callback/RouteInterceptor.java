/*
 * Hook that receives a context and a route model and returns a boolean decision.
 */
package com.torvivo.router.callback;

import android.content.Context;

import com.torvivo.router.model.URLModel;

/**
 * @Description: 路由拦截器
 */
public interface RouteInterceptor {

    boolean onIntercept(Context context, URLModel routeUrlModel);
}
