/*
 * Shows a two-button dialog built from the page's "title", "message", "okButton" and
 * "cancelButton". It always answers with success, and the data carries which button was tapped.
 */
package com.meituan.android.bus.external.web.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmHandler extends BaseHandler {

    public ConfirmHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        Activity activity = getActivity();
        if (activity == null) {
            jsCallbackError("getActivity is null");
            return;
        }
        // setCancelable(false) stops back and outside touches, so exactly one of the two buttons
        // produces the answer.
        new AlertDialog.Builder(activity)
                .setTitle(bridgeTransferData.argsJson.optString("title"))
                .setMessage(bridgeTransferData.argsJson.optString("message"))
                .setCancelable(false)
                .setPositiveButton(bridgeTransferData.argsJson.optString("okButton", "确定"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(true);
                            }
                        })
                .setNegativeButton(bridgeTransferData.argsJson.optString("cancelButton", "取消"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(false);
                            }
                        })
                .show();
    }

    /**
     * Both choices are success answers, {"ok":true} or {"ok":false}; unlike the action sheet,
     * declining is not an error.
     */
    private void answer(boolean ok) {
        JSONObject data = new JSONObject();
        try {
            data.put("ok", ok);
        } catch (JSONException e) {
            // Putting a boolean under a literal key does not fail, so "ok" is always present.
            e.printStackTrace();
        }
        jsCallbackSuccess(data);
    }
}
