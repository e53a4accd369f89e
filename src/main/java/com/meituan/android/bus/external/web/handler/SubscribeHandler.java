/*
 * Registers this handler with the host under the page's action name and answers with a retained
 * success result, so the callback stays open. When the handler is removed or destroyed, it sends
 * one last empty callback.
 */
package com.meituan.android.bus.external.web.handler;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeProcessResult;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class SubscribeHandler extends BaseHandler {

    public SubscribeHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        final String action = bridgeTransferData.argsJson.optString("action");
        // With no host, nothing is registered and the page gets no reply.
        if (getSuperWebHost() != null) {
            getSuperWebHost().subscribe(action, this);
            BridgeProcessResult result = BridgeProcessResult.getSuccessBean();
            result.retain = true;
            jsCallback(result);
        }
    }

    @Override
    public void onDestroy() {
        if (getSuperWebHost() != null) {
            jsCallback(null);
        }
    }

    @Override
    public void onRemove() {
        // The base removal logic runs before the closing callback.
        super.onRemove();
        if (getSuperWebHost() != null) {
            jsCallback(null);
        }
    }
}
