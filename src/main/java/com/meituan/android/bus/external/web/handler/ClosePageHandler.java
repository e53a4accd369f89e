/*
 * Closes the host activity on request, replying to the page first.
 */
package com.meituan.android.bus.external.web.handler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class ClosePageHandler extends BaseHandler {

    public ClosePageHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        Activity activity = getActivity();
        if (activity == null) {
            jsCallbackError("getActivity is null");
            return;
        }
        // The reply is sent before finish is called, while the page and its web view are still in
        // place.
        jsCallback(null);
        activity.finish();
    }
}
