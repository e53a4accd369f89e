/*
 * Answers the page with the app's version name and code, plus the bridge version literal.
 */
package com.meituan.android.bus.external.web.handler;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVersionHandler extends BaseHandler {

    public GetVersionHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        JSONObject data = new JSONObject();
        try {
            // Looks up this app's own package, read with flags 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            data.put("appVersion", info.versionName);
            data.put("versionCode", info.versionCode);
            // A fixed string, independent of the app's own version.
            data.put("bridgeVersion", "2.0.8");
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            // If the lookup fails, only an error is sent; the partly filled data is dropped.
            jsCallbackError(e.getMessage());
            return;
        }
        jsCallbackSuccess(data);
    }
}
