/*
 * Wraps the raw argument string of a bridge call and, when it parses, its JSON object form.
 */
package com.meituan.android.bus.external.web.jsbridge;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class BridgeTransferData {

    public String args;

    public JSONObject argsJson;

    public static BridgeTransferData parseData(String args) {
        BridgeTransferData transferData = new BridgeTransferData();
        transferData.args = args;
        // argsJson stays null for empty input or for text that isn't a JSON object, such as "[1]".
        // args always keeps the raw string.
        if (!TextUtils.isEmpty(args)) {
            try {
                transferData.argsJson = new JSONObject(args);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return transferData;
    }
}
