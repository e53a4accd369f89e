/*
 * Contract that pairs a view with a presenter: subscribe binds the view when the screen is
 * created, and unSubscribe releases it when the screen is destroyed.
 */
package com.torvivo.busapp.base;

import androidx.annotation.NonNull;

public interface BasePresenter<T extends BaseView> {
    /**
     * 此方法要在Activity或Fragment声明周期onCreate中调用
     *
     * @param view
     */
    void subscribe(@NonNull T view);

    /**
     * 此方法要在Activity或Fragment生命周期结束时调用，通常放在onDestory中
     */
    void unSubscribe();
}
