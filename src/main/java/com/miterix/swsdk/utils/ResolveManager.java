/*
 * Sends sound-resolve requests to the server on a background task and passes the server's JSON, or
 * a client error JSON, to the caller's listener. resolve answers local sounds and the offline case
 * at once. Otherwise it starts a SoundSendTask that reports back through onDevice on this same
 * instance, and onDevice retries through ServerAddressManager when the reply is not a JSON object.
 * The listener is kept in a field between the two calls, and resolving stays true while a request
 * is outstanding.
 */
package com.miterix.swsdk.utils;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.miterix.swsdk.SoundSdk;
import com.miterix.swsdk.SoundSendTask;
import com.miterix.swsdk.bean.HandlerData;
import com.miterix.swsdk.bean.SoundData;
import com.miterix.swsdk.callback.OnDeviceListener;

/**
 * 用于解析同步声音的管理类。
 */

public final class ResolveManager implements OnDeviceListener {

    private static ResolveManager instance;
    private OnDeviceListener callback;
    private AsyncTask<Void, Void, String> priorityTask;
    private AsyncTask<Void, Void, String> normalTask;

    public boolean resolving = false;
    private String requestErrorMsg;

    private ResolveManager() {
        // Built once and handed out whenever a request cannot reach the server or its reply is
        // unusable.
        requestErrorMsg = SoundData.getErrorJson("SDK_REQ_ERR");
    }

    public static ResolveManager getInstance() {
        if (instance == null) {
            instance = new ResolveManager();
        }
        return instance;
    }

    /**
     * @param callback 接收解析结果的回调。
     */
    public final void resolve(int type, @NonNull HandlerData handlerData, OnDeviceListener callback) {
        Application application = SoundSdk.getApplication();
        if (application == null) {
            new StringBuilder("resolve ").append(type).append(" fail as context is null, make sure you have inited");
            return;
        }

        // Both earlier tasks are cancelled whatever their priority, so at most the newest request
        // is in flight.
        if (priorityTask != null) {
            priorityTask.cancel(true);
            priorityTask = null;
        }
        if (normalTask != null) {
            normalTask.cancel(true);
            normalTask = null;
        }

        // A local sound carries its own message, so no request is made and the stored listener is
        // left unchanged.
        if (handlerData.isLocalSound()) {
            if (callback != null) {
                callback.onDevice(handlerData, handlerData.getMsg(), type);
            }
            resolving = false;
            return;
        }

        if (!SystemUtils.isNetworkConnected(application)) {
            if (callback != null) {
                callback.onDevice(handlerData, requestErrorMsg, type);
            }
            resolving = false;
            return;
        }

        resolving = true;
        this.callback = callback;
        handlerData.setMeta(SoundSdk.params.getMetaMsg());

        boolean highLevel = type == 1;
        // Type 1 is tracked as the priority task; every other type is tracked as the normal task.
        AsyncTask<Void, Void, String> task = new SoundSendTask(handlerData, type, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (highLevel) {
            priorityTask = task;
        } else {
            normalTask = task;
        }
    }

    @Override
    public final void onDevice(final HandlerData handlerData, String msg, int type) {
        boolean highLevel = (type == 1);
        ServerAddressManager.refresh();
        SoundLog.logInfo("ResolveManager", "resolve response for type " + type + " is : \n" + msg);

        if (!SystemUtils.isJsonObject(msg)) {
            // A retry re-enters resolve with the stored listener after ServerAddressManager resets
            // its address info, and this repeats until needToRetry2 returns false.
            if (ServerAddressManager.needToRetry2(highLevel)) {
                ServerAddressManager.resetIpInfo(highLevel);
                resolve(type, handlerData, callback);
                return;
            }

            // 返回客户端错误msg
            msg = requestErrorMsg;
        }
        resolving = false;
        ServerAddressManager.resetRetryCount(highLevel);

        if (callback != null) {
            callback.onDevice(handlerData, msg, type);
        }
    }
}
