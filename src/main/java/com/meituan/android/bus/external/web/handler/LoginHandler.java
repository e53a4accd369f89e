/*
 * Hands login entirely to the host and passes itself along. exec never answers the page on its
 * own, so any reply comes from the host through this handler.
 */
package com.meituan.android.bus.external.web.handler;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class LoginHandler extends BaseHandler {

    public LoginHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        getSuperWebHost().login(this);
    }
}
