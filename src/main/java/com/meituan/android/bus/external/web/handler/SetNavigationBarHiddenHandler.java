/*
 * Shows or hides the container's title bar. It writes the hidden flag into the host's view model,
 * asks the host to redraw, and then answers jsCallback(null).
 */
package com.meituan.android.bus.external.web.handler;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class SetNavigationBarHiddenHandler extends BaseHandler {

    public SetNavigationBarHiddenHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // flag 1 (or true) hides the title bar, anything else shows it.
        Object flag = bridgeTransferData.argsJson.opt("flag");
        // String.valueOf accepts both the number 1 and the string "1". A missing flag becomes the
        // text "null", so the bar is shown.
        getSuperWebHost().getWebViewModel().getTitleBarParams().hidden =
                Boolean.TRUE.equals(flag) || "1".equals(String.valueOf(flag));
        getSuperWebHost().updateView();
        jsCallback(null);
    }
}
