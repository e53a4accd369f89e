/*
 * CallBack base whose onStart and onCompleted do nothing, so subclasses need only implement
 * onSuccess and onError.
 */
package com.torvivo.commom.http.callback;

/**
 * 用户自定义的回调函数，onStart 与 onCompleted 默认为空实现
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() { }

    @Override
    public void onCompleted() { }
}
