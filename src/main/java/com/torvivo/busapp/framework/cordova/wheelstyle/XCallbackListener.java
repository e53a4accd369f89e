/*
 * Forwards call's arguments unchanged to the subclass's abstract callback.
 */
package com.torvivo.busapp.framework.cordova.wheelstyle;

/**
 * 回调接口
 */
public abstract class XCallbackListener {

    public void call(Object... args) {
        callback(args);
    }

    protected abstract void callback(Object... args);

}
