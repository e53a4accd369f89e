/*
 * Callback reporting a working flag, a debug mode flag and an error name.
 */
package com.miterix.swsdk.callback;

/**
 * 描述：状态回调。
 */
public interface OnStatusListener {
    void onStatus(boolean isWorking, boolean debugMode, String errorName);
}
