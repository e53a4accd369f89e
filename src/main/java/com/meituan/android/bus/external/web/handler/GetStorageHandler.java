/*
 * Reads a stored string for the page by "key" and optional "level" through StorageUtils, and
 * answers with it or with an error.
 */
package com.meituan.android.bus.external.web.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.utils.StorageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStorageHandler extends BaseHandler {

    public GetStorageHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // A missing key reads as "", so absent and empty keys are both refused.
        String key = bridgeTransferData.argsJson.optString("key");
        if (TextUtils.isEmpty(key)) {
            jsCallbackError("empty key");
            return;
        }
        String value = StorageUtils.getItem(getApplicationContext(), key,
                bridgeTransferData.argsJson.optInt("level"));
        // Null from StorageUtils is reported as an error naming the key, not as an empty value.
        if (value == null) {
            jsCallbackError("no value for " + key);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallbackSuccess(data);
    }
}
