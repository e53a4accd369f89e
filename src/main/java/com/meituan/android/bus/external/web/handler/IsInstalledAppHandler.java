/*
 * Reports whether a package is installed by asking the PackageManager for its info. The answer
 * goes to jsCallbackSuccess as {installed: true|false}, and a NameNotFoundException is the only
 * way to get false.
 */
package com.meituan.android.bus.external.web.handler;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONException;
import org.json.JSONObject;

public class IsInstalledAppHandler extends BaseHandler {

    public IsInstalledAppHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        String packageName = bridgeTransferData.argsJson.optString("package");
        boolean installed;
        try {
            // Flag 0 asks for no extra details, and the returned PackageInfo is thrown away,
            // because only the exception decides the answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("installed", installed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallbackSuccess(data);
    }
}
