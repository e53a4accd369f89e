/*
 * Empty NavigationCallback implementation where every method does nothing, so a subclass overrides
 * only the route events it needs.
 */
package com.torvivo.router.callback;

import com.torvivo.router.model.URLModel;

/**
 * @Description: 路由回调自定义默认方法
 */
public class NavigationCallbackImp implements NavigationCallback{

    @Override
    public void onFound(URLModel urlModel) {

    }

    @Override
    public void onArrival(URLModel urlModel) {

    }

    @Override
    public void onLost(URLModel urlModel) {

    }
}
