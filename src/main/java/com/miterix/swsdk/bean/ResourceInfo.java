/*
 * Parses a resource descriptor (version, url, hash, time window, source, error code and message)
 * from a JSON string into fields.
 */
package com.miterix.swsdk.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceInfo {
    public int version;
    public String url;
    public String hash;
    private long startTime;
    private long endTime;
    public String source;
    public String errCode;
    public String errMsg;

    public ResourceInfo() {
    }

    public ResourceInfo(String json) {
        // Null or empty input leaves every field at its default, so version stays 0.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
            version = object.optInt("version");
            url = object.optString("url");
            hash = object.optString("hash");
            startTime = object.optLong("startTime");
            endTime = object.optLong("endTime");
            source = object.optString("source");
            errCode = object.optString("errcode");
            errMsg = object.optString("errmsg");
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed input is marked by version -100, which cannot come from a missing key
            // since optInt falls back to 0.
            version = -100;
        }
    }

}
