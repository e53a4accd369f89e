/*
 * Answers whether a bridge method name is registered, replying with {"isSupport": true or false}
 * from JsBridgeManager's table.
 */
package com.meituan.android.bus.external.web.jsbridge;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;

import org.json.JSONException;
import org.json.JSONObject;

public class IsSupportApiHandler extends BaseHandler {

    public IsSupportApiHandler(@NonNull ISuperWebHost context) {
        super(context);
    }

    @Override
    public void exec(BridgeTransferData data) {
        // optString yields "" when method is absent, which reports false unless an empty name was
        // added through addJsHandler.
        String method = data.argsJson.optString("method");

        JSONObject finalData = new JSONObject();
        try {
            finalData.put("isSupport", JsBridgeManager.isBridgeSupport(method));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallbackSuccess(finalData);
    }
}
