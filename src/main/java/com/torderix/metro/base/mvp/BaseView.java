/*
 * Defines the UI operations that presenters and error consumers call without knowing the concrete
 * screen. These cover toasts, loading dialogs, an option dialog with a callback, the soft
 * keyboard, the status bar colour and closing the current page.
 */
package com.torderix.metro.base.mvp;

import android.content.Context;

/**
 * <p>
 * View基类接口
 * 1.这是一个view一些基本的操作。想要toast，就调用toastMessage()。
 * 2.当你想加载数据，就调用showLoadingDialog()，请求成功失败dismissLoadingDialog()。
 * <p>
 */
public interface BaseView {
    /**
     * 展示toast消息
     *
     * @param message
     */
    void toastMessage(String message);

    /**
     * 显示加载弹出框
     *
     * @param msg
     */
    void showLoadingDialog(CharSequence title, CharSequence msg);

    /**
     * 显示加载弹出框
     *
     * @param msg         提示消息
     * @param canCanceled 是否可点击外部其他地方取消
     */
    void showLoadingDialog(CharSequence title, CharSequence msg, boolean canCanceled);


    /**
     * 关闭加载弹出框
     */
    void dismissLoadingDialog();

    /**
     * options may be null, as BaseApiErrorConsumer passes for a message-only dialog. The callback
     * receives the index of the chosen option.
     */
    void showAlertDialog(
            CharSequence title,
            CharSequence message,
            CharSequence[] options,
            OnAlertDialogCallback callback
    );

    interface OnAlertDialogCallback {
        /**
         * which indexes the options array; for example, with {cancel, confirm}, 1 means confirm.
         */
        void onClick(Context context, int which);
    }

    /**
     * 显示软键盘
     */
    void showSoftKeyboard();

    /**
     * 隐藏软键盘
     */
    void hideSoftKeyboard();

    /**
     * 设置状态栏颜色
     */
    void setStatusBarColor(int statusBarColor);

    /**
     * Called after redirecting to login so the page that hit the error does not stay on the back
     * stack.
     */
    void closeCurrPage();

}
