/*
 * Answers the page with the device brand and model, the OS version, the screen size and density,
 * and the Android ID, all read at the time of the call.
 */
package com.meituan.android.bus.external.web.handler;

import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceInfoHandler extends BaseHandler {

    public GetDeviceInfoHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // Width and height are in physical pixels, not dp. Divide them by density to get page
        // units.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject data = new JSONObject();
        try {
            data.put("brand", Build.BRAND);
            data.put("model", Build.MODEL);
            data.put("system", "Android");
            data.put("systemVersion", Build.VERSION.RELEASE);
            data.put("screenWidth", metrics.widthPixels);
            data.put("screenHeight", metrics.heightPixels);
            // The density is the display scale factor, for example 2.75 on a screen where 1 dp is
            // 2.75 px.
            data.put("density", metrics.density);
            // If the Android ID comes back null, put leaves "deviceId" out of the answer.
            data.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallbackSuccess(data);
    }
}
