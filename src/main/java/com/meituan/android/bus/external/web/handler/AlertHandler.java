/*
 * Shows a single-button message dialog with the page's "title", "message" and "button" texts, and
 * answers the page once the button is tapped.
 */
package com.meituan.android.bus.external.web.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class AlertHandler extends BaseHandler {

    public AlertHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        Activity activity = getActivity();
        // Without an activity no dialog can be built, so the page gets an error at once.
        if (activity == null) {
            jsCallbackError("getActivity is null");
            return;
        }
        // The dialog is not cancelable, so the button is the only way to close it and the callback
        // always follows.
        new AlertDialog.Builder(activity)
                .setTitle(bridgeTransferData.argsJson.optString("title"))
                .setMessage(bridgeTransferData.argsJson.optString("message"))
                .setCancelable(false)
                .setPositiveButton(bridgeTransferData.argsJson.optString("button", "确定"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jsCallback(null);
                            }
                        })
                .show();
    }
}
