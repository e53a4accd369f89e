package com.torderix.metro.base.mvp;

import androidx.annotation.NonNull;

/**
 * <p>
 * Presenter基类接口
 * 1.绑定、解除绑定view
 * <p>
 */
public interface BasePresenter<T extends BaseView> {

    /**
     * 绑定view到presenter
     *
     * @param view
     */
    void attachView(@NonNull T view);

    /**
     * 解除绑定
     */
    void detachView();
}
