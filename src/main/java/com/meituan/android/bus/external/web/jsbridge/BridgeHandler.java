/*
 * Contract between page scripts and native code: handler() is the entry point for a call, exec()
 * holds the handler's work and the jsCallback family sends the reply. The remaining methods relay
 * host lifecycle events, activity results and permission results.
 */
package com.meituan.android.bus.external.web.jsbridge;

import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * js调用Java的"桥梁"
 */

@Keep
public interface BridgeHandler {
    /**
     * 前端调用native方法的时候调用这个方法
     */
    void handler(BridgeTransferData data, ResponseCallback function);

    /**
     * 所有前端调用Java代码的方法都在这个方法实现
     */
    void exec(BridgeTransferData data);

    /**
     * 所有调用Java的方法结束了，需要给js的callBackHandler一个回调
     */
    void jsCallbackSuccess(@Nullable JSONObject data);

    /**
     * 调用失败
     */
    void jsCallbackError(String errMsg);

    /**
     * Replies with the result's retain flag set to true.
     */
    void jsRetainCallback(BridgeProcessResult result);

    void jsCallback(BridgeProcessResult result);

    void jsCallbackForRaw(String s);

    void onActivityResult(int requestCode, int resultCode, Intent data);
    
    void onAppear();

    void onDestroy();

    void onDisappear();

    void onRemove();

    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults);
}
