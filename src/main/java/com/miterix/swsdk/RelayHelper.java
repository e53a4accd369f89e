/*
 * Turns received sound data into relay records and gates them before a subclass sends them.
 * handleSoundData drops near-environment or erroneous data and packs the rest into a BdData with
 * the current time, StorageConfig values and the app id. It then passes the record to relay, which
 * checks BdData.shouldTrans again before calling the subclass's sendRelay. Subclasses set
 * themselves up in init, and listeners are held through weak references so registering does not
 * keep them alive.
 */
package com.miterix.swsdk;

import android.content.Context;
import android.text.TextUtils;

import com.miterix.swsdk.bean.SoundData;
import com.miterix.swsdk.callback.OnBdDataListener;
import com.miterix.swsdk.p2p.BdData;
import com.miterix.swsdk.utils.SoundLog;
import com.miterix.swsdk.utils.StorageConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 中继处理帮助类, 不负责中继数据发送
 */
public abstract class RelayHelper {

    /**
     * init runs from this constructor, before a subclass's own field initializers have run, so a
     * subclass's init must not rely on those fields.
     */
    public RelayHelper(Context context) {
        init(context);
    }

    /**
     * 中继数据的初始化工作
     */
    public abstract void init(Context context);

    /**
     * 中继收到SoundData数据
     */
    public final void handleSoundData(SoundData soundData) {
        SoundLog.logInfo("RelayHelper", "handleSoundInfoAndRelay: " + soundData);
        if (TextUtils.equals("near", soundData.env) || soundData.isDataError()) {
            return;
        }

        BdData bdData = new BdData();

        if (soundData != null) {
            // One clock reading feeds both start and last timestamps, so a fresh record begins
            // with equal values.
            String timestamp = System.currentTimeMillis() + "";
            bdData.mode = StorageConfig.getBufferSize() + "";
            bdData.trans = StorageConfig.getRetryCount() + "";
            bdData.last = StorageConfig.getThreadCount() + "";
            bdData.data = soundData.toJson(true);
            bdData.startTimestamp = timestamp;
            bdData.lastTimestamp = timestamp;
            bdData.receiveTimestamp = System.currentTimeMillis();
            bdData.times = "1";  //收到soundData， 次数为1
            bdData.setAppId(SoundSdk.params.appId);
        }

        // shouldTrans is tested here and again inside relay, since relay also serves callers that
        // pass a BdData directly.
        if (BdData.shouldTrans(bdData, false)) {
            relay(bdData);
        }
    }

    /**
     * 中继数据, 判断是否发送
     */
    public final void relay(BdData bdData) {
        if (BdData.shouldTrans(bdData, false)) {
            sendRelay(bdData);
        }
    }

    /**
     * 是否有效, 用于控制中继数据的开关
     */
    public void setRelayEnabled(boolean enable) {
    }

    /**
     * 中继数据发送方式
     */
    public abstract void sendRelay(BdData bdData);

    /**
     * Entries go stale once their listener is garbage collected; get() then returns null, and
     * nothing here prunes them.
     */
    public ArrayList<WeakReference<OnBdDataListener>> listeners = new ArrayList<>();

    /**
     * 添加中继数据监听
     */
    public void addOnRelayListener(OnBdDataListener listener) {
        // contains compares the listener with WeakReference elements, so the loop below is what
        // actually catches a listener that is already registered.
        if (listener == null || listeners.contains(listener)) {
            return;
        }

        for (WeakReference<OnBdDataListener> wrf : listeners) {
            OnBdDataListener listenerTmp = wrf.get();
            if (listener.equals(listenerTmp)) {
                return;
            }
        }

        WeakReference<OnBdDataListener> wrf = new WeakReference<>(listener);
        listeners.add(wrf);
    }

    /**
     * 清空中继监听回调
     */
    public void removeAllListeners() {
        listeners.clear();
    }
}
