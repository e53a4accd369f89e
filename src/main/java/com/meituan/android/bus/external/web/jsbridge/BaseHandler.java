/*
 * Base for bridge handlers. handler() records the page's response callback, checks that the host
 * is still alive and then runs the subclass's exec(). Every reply path ends in callBackFunction as
 * a string. The host is held only through a weak reference and the context is the application
 * context, so a handler keeps no strong link to the page or its activity. A reply may only be sent
 * after handler() has stored the callback.
 */
package com.meituan.android.bus.external.web.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.bus.external.web.ISuperWebHost;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BaseHandler implements BridgeHandler {

    /**
     * Set on every handler() call and used by all the jsCallback variants; it is null until
     * handler() runs.
     */
    private ResponseCallback callBackFunction;
    private BridgeTransferData bridgeTransferData;

    @Keep
    public Context context;

    /**
     * Weak, so the handler never keeps the host alive; both getters return null once the host is
     * collected.
     */
    private WeakReference<ISuperWebHost> superWebHost;

    public BaseHandler(@NonNull ISuperWebHost host) {
        superWebHost = new WeakReference<>(host);
        context = host.getContext().getApplicationContext();
    }

    @Keep
    @Nullable
    public Activity getActivity() {
        if (superWebHost != null && superWebHost.get() != null) {
            return superWebHost.get().getActivity();
        }
        return null;
    }

    @Keep
    public Context getApplicationContext() {
        return context;
    }

    public BridgeTransferData getBridgeTransferData() {
        return this.bridgeTransferData;
    }

    @Keep
    public ISuperWebHost getSuperWebHost() {
        if (superWebHost != null && superWebHost.get() != null) {
            return superWebHost.get();
        }
        return null;
    }

    /**
     * 防止每一个方法都判断目标对象是否存在
     *
     * @param data
     * @param function
     */
    @Override
    public void handler(BridgeTransferData data, ResponseCallback function) {
        // Stored before the host check so that the error reply below has a callback to go through.
        this.callBackFunction = function;
        if (getSuperWebHost() == null) {
            jsCallbackError("getSuperWebHost == null");
            return;
        }
        // The data is recorded only when exec() will actually run.
        this.bridgeTransferData = data;
        this.exec(data);
    }

    @Override
    public void jsCallback(BridgeProcessResult result) {
        if (result == null) {
            result = new BridgeProcessResult();
        }
        // A "retain" key in the payload is copied into result.retain, so
        // jsCallbackSuccess({"retain":true}) sends a retained reply. A missing data object becomes
        // {}, so the serialized result always carries one.
        if (result.data != null) {
            if (result.data.has("retain")) {
                result.retain = result.data.optBoolean("retain", false);
            }
        } else {
            result.data = new JSONObject();
        }
        callBackFunction.onResult(result.toString());
    }

    @Override
    public void jsCallbackError(String errMsg) {
        BridgeProcessResult errBean = BridgeProcessResult.getErrorBean();
        errBean.message = errMsg;
        jsCallback(errBean);
    }

    @Override
    public void jsCallbackForRaw(String s) {
        // Sends the string unchanged, without any BridgeProcessResult wrapping.
        callBackFunction.onResult(s);
    }

    /**
     * js代码callBackHandler.call的回调函数
     */
    @Override
    public void jsCallbackSuccess(@Nullable JSONObject data) {
        BridgeProcessResult finalSuccessBean = BridgeProcessResult.getSuccessBean();
        finalSuccessBean.data = data;
        jsCallback(finalSuccessBean);
    }

    @Override
    public void jsRetainCallback(BridgeProcessResult result) {
        if (result == null) {
            result = new BridgeProcessResult();
        }
        if (result.data == null) {
            result.data = new JSONObject();
        }
        // Unlike jsCallback, retain is forced to true whatever the payload holds.
        result.retain = true;
        callBackFunction.onResult(result.toString());
    }

    /**
     * The hooks below are empty defaults, so a subclass overrides only the ones it needs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
