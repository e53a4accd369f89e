/*
 * New instances default to code 0 and "success", and getErrorBean switches them to code 1 and
 * "error". toString produces the text sent to the page: all five fields, with a null data sent as
 * an empty object so the key is never missing.
 */
package com.meituan.android.bus.external.web.jsbridge;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer a handler sends back to the page, as JSON; a new instance is a success.
 * {@code retain} keeps the page's callback alive for further answers.
 */
@Keep
public class BridgeProcessResult {

    public int code = 0;
    public String status = "success";
    public String message = "";
    public JSONObject data;
    public boolean retain;

    public static BridgeProcessResult getSuccessBean() {
        return new BridgeProcessResult();
    }

    /**
     * message stays empty here, so callers must set the error text themselves.
     */
    public static BridgeProcessResult getErrorBean() {
        BridgeProcessResult result = new BridgeProcessResult();
        result.code = 1;
        result.status = "error";
        return result;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("status", status);
            json.put("message", message);
            json.put("data", data == null ? new JSONObject() : data);
            json.put("retain", retain);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
