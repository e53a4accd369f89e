/*
 * Declares one no-argument hook, onCancelProgress, for a cancelled progress display.
 */
package com.torvivo.commom.http.subscriber;

/**
 * 这是一个弹框取消接口
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
