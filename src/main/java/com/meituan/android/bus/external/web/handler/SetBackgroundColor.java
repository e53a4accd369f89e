/*
 * Changes the page background from a bridge call by storing the parsed color in the host's page
 * params and asking the host to redraw.
 */
package com.meituan.android.bus.external.web.handler;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class SetBackgroundColor extends BaseHandler {

    public SetBackgroundColor(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        String color = bridgeTransferData.argsJson.optString("color");
        // A bare six-digit hex such as "ff8800" gets a leading "#" so Color.parseColor accepts it;
        // other lengths are passed on as given.
        if (color.length() == 6) {
            color = "#" + color;
        }
        getSuperWebHost().getWebViewModel().getPageParams().setBackgroundColor(Color.parseColor(color));
        getSuperWebHost().updateView();
        jsCallback(null);
    }
}
