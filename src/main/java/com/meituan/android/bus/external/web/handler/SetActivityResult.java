/*
 * Sets the host activity's result from a bridge call, putting the page's resultData string into
 * the result intent. It reports an internal error when there is no activity or the code is not one
 * of the two standard results.
 */
package com.meituan.android.bus.external.web.handler;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeProcessResult;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class SetActivityResult extends BaseHandler {

    public SetActivityResult(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    /**
     * Error reply shared by both failure paths in exec, with code -1 and status fail.
     */
    private void sendInternalError() {
        BridgeProcessResult result = BridgeProcessResult.getErrorBean();
        result.code = -1;
        result.status = "fail";
        result.message = "internal error.";
        jsCallback(result);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // optInt gives 0 for a missing code, which equals RESULT_CANCELED; RESULT_OK is -1, so a
        // value like 1 goes to sendInternalError.
        int resultCode = bridgeTransferData.argsJson.optInt("resultCode");
        String data = bridgeTransferData.argsJson.optString("resultData");
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("resultData", data);
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                activity.setResult(resultCode, intent);
                jsCallback(null);
            } else {
                sendInternalError();
            }
        } else {
            sendInternalError();
        }
    }
}
