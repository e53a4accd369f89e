/*
 * Shows a native text-input dialog that the page describes and answers once the user taps a
 * button. The page can set the title, message, placeholder, default text and button labels.
 * setCancelable(false) blocks back presses and outside taps, so the dialog ends through one of its
 * two buttons. OK sends the typed text, and cancel sends ok false with empty text.
 */
package com.meituan.android.bus.external.web.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONException;
import org.json.JSONObject;

public class PromptHandler extends BaseHandler {

    public PromptHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        Activity activity = getActivity();
        if (activity == null) {
            jsCallbackError("getActivity is null");
            return;
        }
        final EditText input = new EditText(activity);
        // Missing arguments read as empty strings. defaultText is pre-filled and editable, while
        // the placeholder shows only while the field is empty.
        input.setHint(bridgeTransferData.argsJson.optString("placeholder"));
        input.setText(bridgeTransferData.argsJson.optString("defaultText"));
        new AlertDialog.Builder(activity)
                .setTitle(bridgeTransferData.argsJson.optString("title"))
                .setMessage(bridgeTransferData.argsJson.optString("message"))
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(bridgeTransferData.argsJson.optString("okButton", "确定"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(true, input.getText().toString());
                            }
                        })
                .setNegativeButton(bridgeTransferData.argsJson.optString("cancelButton", "取消"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(false, "");
                            }
                        })
                .show();
    }

    /**
     * Both buttons report through jsCallbackSuccess, so the page tells them apart by the ok field,
     * not by an error.
     */
    private void answer(boolean ok, String text) {
        JSONObject data = new JSONObject();
        try {
            data.put("ok", ok);
            data.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallbackSuccess(data);
    }
}
