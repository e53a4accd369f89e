/*
 * Fallback handler for calls that no registered class serves: it logs the raw args and replies
 * with an error that includes them.
 */
package com.meituan.android.bus.external.web.jsbridge;

import android.util.Log;

import com.meituan.android.bus.external.web.ISuperWebHost;

public final class DefaultHandler extends BaseHandler {
    private String tag = "DefaultHandler";

    public DefaultHandler(ISuperWebHost context) {
        super(context);
    }

    @Override
    public final void exec(BridgeTransferData data) {
        Log.e(tag, "there is no handler for this message " + data.args);
        jsCallbackError("There is no handler for this message" + data.args);
    }
}
