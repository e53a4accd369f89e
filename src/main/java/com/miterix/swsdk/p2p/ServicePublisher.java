/*
 * Publishes a BdData record as a local Wi-Fi P2P DNS-SD service once peer discovery has stopped.
 * It first clears existing local services, then encrypts the record's JSON and encodes it as
 * unpadded Base64. The text is split into 200-character chunks under keys data1, data2, ..., and a
 * service named after the device model is added with that TXT map. Failures at the outer or
 * clearing step are forwarded to the caller's listener, and addLocalService reports to it
 * directly, so the listener always receives exactly one outcome.
 */
package com.miterix.swsdk.p2p;

import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.miterix.swsdk.utils.DesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：开启服务的监听处理
 */
final class ServicePublisher implements WifiP2pManager.ActionListener {
    final WifiP2pManager manager;
    final WifiP2pManager.Channel channel;
    final BdData data;
    final WifiP2pManager.ActionListener listener;

    ServicePublisher(WifiP2pManager manager, WifiP2pManager.Channel channel, BdData data,
    WifiP2pManager.ActionListener listener) {
        this.manager = manager;
        this.channel = channel;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        manager.clearLocalServices(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                Map<String, String> map = new HashMap<>();

                String parityString;

                //可能超过255字符
                int max = 200;
                String base64String;
                if(null == data.toJson()){
                    base64String = null;
                }else{
                    base64String = Base64.encodeToString(DesUtil.encrypt(data.toJson().getBytes(),DesUtil.relayKey()),Base64.NO_PADDING | Base64.NO_WRAP);
                }
                DesUtil.decryptBase64(base64String);
                int N1 = 1;
                // Chunking keeps each TXT value small; e.g. a 450-character string becomes data1
                // and data2 of 200 and data3 of 50, the order in which BdData.fromWifiMap joins
                // them back.
                while(base64String != null && base64String.length()>0)
                {
                    int size = base64String.length() > max ? max : base64String.length();
                    parityString = base64String.substring(0, size);
                    if(!TextUtils.isEmpty(parityString)){
                        map.put("data"+(N1++), parityString);
                    }
                    new StringBuilder("getBdDec: ").append(map.get("data"+(N1-1) ));
                    base64String = base64String.substring(size);
                }

                // The TXT map carries the whole payload; the instance name is Build.MODEL and the
                // type is _http._tcp.
                WifiP2pDnsSdServiceInfo serviceInfo = WifiP2pDnsSdServiceInfo.newInstance(
                        android.os.Build.MODEL, "_http._tcp", map);
                manager.addLocalService(channel, serviceInfo, listener);
            }

            @Override
            public void onFailure(int i) {
                listener.onFailure(i);
            }
        });
    }

    @Override
    public void onFailure(int i) {
        listener.onFailure(i);
    }
}
