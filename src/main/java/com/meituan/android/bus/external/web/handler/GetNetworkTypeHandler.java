/*
 * Reports the active connection as "none", "wifi", "mobile" or "other", and always answers with
 * success.
 */
package com.meituan.android.bus.external.web.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNetworkTypeHandler extends BaseHandler {

    public GetNetworkTypeHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String type;
        // A network that exists but is not connected also counts as "none".
        if (info == null || !info.isConnected()) {
            type = "none";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = "mobile";
        } else {
            // Any other connected transport, such as Ethernet, falls into "other".
            type = "other";
        }
        JSONObject data = new JSONObject();
        try {
            data.put("networkType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallbackSuccess(data);
    }
}
