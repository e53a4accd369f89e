/*
 * Answers the page with the connected Wi-Fi network's SSID, BSSID and signal strength, or with an
 * error when no Wi-Fi network is connected.
 */
package com.meituan.android.bus.external.web.handler;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWifiInfoHandler extends BaseHandler {

    public GetWifiInfoHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // A network ID of -1 means the connection info is not tied to a configured network, which
        // is reported as not connected.
        if (info == null || info.getNetworkId() == -1) {
            jsCallbackError("wifi not connected");
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Android returns the SSID wrapped in quotes; stripping them turns "\"Home\"" into
            // Home.
            data.put("ssid", info.getSSID().replace("\"", ""));
            data.put("bssid", info.getBSSID());
            // RSSI is in dBm, a negative number where values closer to 0 mean a stronger signal.
            data.put("rssi", info.getRssi());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallbackSuccess(data);
    }
}
