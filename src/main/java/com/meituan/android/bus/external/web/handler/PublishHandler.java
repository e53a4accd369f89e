/*
 * Lets a page broadcast an event. A non-empty action and its data go to JsHandlerManager.publish,
 * which delivers them to every page subscribed to that action. The sender gets jsCallback(null)
 * whether or not anyone was listening.
 */
package com.meituan.android.bus.external.web.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.jsbridge.JsHandlerManager;

public class PublishHandler extends BaseHandler {

    public PublishHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        String action = bridgeTransferData.argsJson.optString("action");
        if (TextUtils.isEmpty(action)) {
            jsCallbackError("empty action");
            return;
        }
        // A data value that is missing or is not an object arrives as null.
        JsHandlerManager.publish(action, bridgeTransferData.argsJson.optJSONObject("data"));
        jsCallback(null);
    }
}
