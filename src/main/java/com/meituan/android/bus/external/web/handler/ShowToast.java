/*
 * Shows the page's content text as a toast and then answers the page with an empty callback.
 */
package com.meituan.android.bus.external.web.handler;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.utils.ToastUtils;

public class ShowToast extends BaseHandler {

    public ShowToast(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        String content = bridgeTransferData.argsJson.optString("content");
        int flag = bridgeTransferData.argsJson.optInt("duration");
        // Only duration 1 picks the long toast; the 0 from a missing key, or any other number,
        // gives the short one.
        if(flag == 1) {
            ToastUtils.showLongToast(getApplicationContext(), content);
        } else {
            ToastUtils.showToast(getApplicationContext(), content);
        }
        jsCallback(null);
    }
}
