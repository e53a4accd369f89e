/*
 * Hands the page the result code and the "resultData" string that the manager kept from the last
 * activity result.
 */
package com.meituan.android.bus.external.web.handler;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.jsbridge.JsHandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultHandler extends BaseHandler {

    public GetResultHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // The result that the last page opened from this one set (SetActivityResult there).
        JsHandlerManager manager = getSuperWebHost().getJsHandlerManager();
        // Null when no result has come back yet, or when the result carried no intent.
        Intent data = manager.getResultData();
        JSONObject result = new JSONObject();
        try {
            // The manager's stored code is sent as it stands, with no check that a result ever
            // arrived.
            result.put("resultCode", manager.getResultCode());
            // With no intent the value is "". An intent without the extra gives null, and put then
            // leaves "resultData" out entirely.
            result.put("resultData", data == null ? "" : data.getStringExtra("resultData"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallbackSuccess(result);
    }
}
