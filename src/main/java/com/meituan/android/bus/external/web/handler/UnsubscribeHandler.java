/*
 * Removes the host subscription registered under the page's action name and answers with an empty
 * callback. With no host it does nothing and sends no reply.
 */
package com.meituan.android.bus.external.web.handler;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class UnsubscribeHandler extends BaseHandler {

    public UnsubscribeHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        final String action = bridgeTransferData.argsJson.optString("action");
        if (getSuperWebHost() != null) {
            getSuperWebHost().unsubscribe(action);
            jsCallback(null);
        }
    }
}
