/*
 * Handles each TXT record found during a Wi-Fi P2P scan by rebuilding a BdData from the record
 * map. If the record passes an update check, the scanner's registered OnBdDataListeners are
 * notified. If it passes the stricter relay check, it is republished through the scanner's local
 * service. The update check runs first, so it sees lastAccepted before the relay check can replace
 * it.
 */
package com.miterix.swsdk.p2p;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.text.TextUtils;

import com.miterix.swsdk.callback.OnBdDataListener;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * 描述：WifiP2pDnsSdTxtRecord
 */
final class DnsTxtListener implements WifiP2pManager.DnsSdTxtRecordListener{
    final P2pScanner scanner;

    DnsTxtListener(P2pScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onDnsSdTxtRecordAvailable(String fullDomain, Map<String, String> txtRecordMap,
            WifiP2pDevice srcDevice) {
        new StringBuilder("isMain: wifi org").append(
                Looper.myLooper() == Looper.getMainLooper());

        new StringBuilder("onDnsSdTxtRecordAvailable: ")
                .append(fullDomain).append("       ").append(txtRecordMap);
        new StringBuilder(",发送方: ")
                .append(srcDevice.deviceName).append(" ").append(
                srcDevice.deviceAddress);

        // Records that fail to decode or carry no payload are dropped before any check.
        BdData data = BdData.fromWifiMap(txtRecordMap);
        if (data == null || TextUtils.isEmpty(data.data)) {
            return;
        }

        new StringBuilder("onDnsSdTxtRecordAvailable: 数据创建时间为 ----- ").append(
                P2pScanner.timeFormat.format(new Date(Long.valueOf(data.lastTimestamp))));

        boolean forcedUpdate = true;
        // A value of true skips the hop limit and leaves lastAccepted unchanged, so listeners hear
        // about records that may no longer be relayed.
        if (BdData.shouldTrans(data, forcedUpdate)) {
            if (scanner.listeners != null && scanner.listeners.size() > 0) {
                Iterator<?> iterator = scanner.listeners.iterator();
                while (iterator.hasNext()) {
                    // Listeners are held weakly, so entries already collected are skipped.
                    WeakReference<?> listener = (WeakReference<?>) iterator.next();
                    OnBdDataListener actionListener = (OnBdDataListener) listener.get();
                    if (actionListener != null) {
                        actionListener.onBdData(data);
                    }
                }
            }
        }

        boolean onlyBluetooth = false;
        // With false, a passing record becomes lastAccepted and is published again over Wi-Fi.
        if (BdData.shouldTrans(data, onlyBluetooth)) {
            scanner.startLocalServer(data);
        }
    }
}
