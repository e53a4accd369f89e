/*
 * Shows a list dialog built from the page's "items" array, with an optional "title". It answers
 * the page with the zero-based index of the tapped item, or with an error when the dialog is
 * cancelled or cannot be shown.
 */
package com.meituan.android.bus.external.web.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionSheetHandler extends BaseHandler {

    public ActionSheetHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        Activity activity = getActivity();
        JSONArray items = bridgeTransferData.argsJson.optJSONArray("items");
        // A missing activity is reported before the items are checked. A missing "items" key, or
        // one that is not an array, is treated like an empty list.
        if (activity == null || items == null || items.length() == 0) {
            jsCallbackError(activity == null ? "getActivity is null" : "empty items");
            return;
        }
        String[] texts = new String[items.length()];
        for (int i = 0; i < texts.length; i++) {
            // Each entry is read as a string, so non-string items still get a row.
            texts[i] = items.optString(i);
        }
        new AlertDialog.Builder(activity)
                .setTitle(bridgeTransferData.argsJson.optString("title"))
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject data = new JSONObject();
                        try {
                            // The index is zero-based: tapping the third row sends {"index":2}.
                            data.put("index", which);
                        } catch (JSONException e) {
                            // Putting an int under a literal key does not fail, so the success
                            // answer always carries the index.
                            e.printStackTrace();
                        }
                        jsCallbackSuccess(data);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or a touch outside the dialog cancels it; the page then gets the
                        // error "cancel" instead of an index.
                        jsCallbackError("cancel");
                    }
                })
                .show();
    }
}
