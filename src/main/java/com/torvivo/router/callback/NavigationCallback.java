package com.torvivo.router.callback;

import com.torvivo.router.model.URLModel;

/**
 * @Description: 路由回调
 */
public interface NavigationCallback {

    //找到路由
    void onFound(URLModel urlModel);

    //打开路由地址
    void onArrival(URLModel urlModel);

    //没有找到路由
    void onLost(URLModel urlModel);
}
