/*
 * Builds signed JSON request bodies for the back end. The public builders may first add TOKEN or
 * SESSION_ID to the caller's map, which is changed in place. signed() then copies everything into
 * a key-sorted map, stamps a fresh nonce and time, and adds the SIGN from sign().
 */
package com.torvivo.commom.http.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON bodies of the back-end requests, each signed: OAUTH_NONCE and OAUTH_TIMESTAMP are added and
 * SIGN is the upper-case MD5 of "k1=v1&k2=v2..." over all other fields sorted by key.
 */
public class RequestUtil {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody getRequestBody(Context context, Map<Object, Object> map) {
        return signed(map);
    }

    /** The token also travels in the body, as TOKEN. */
    public static RequestBody getRequestBody(Context context, Map<Object, Object> map, String token) {
        map.put("TOKEN", token);
        return signed(map);
    }

    public static RequestBody getRequestBody1(Context context, Map<Object, Object> map, String sessionId, String token) {
        map.put("SESSION_ID", sessionId);
        map.put("TOKEN", token);
        return signed(map);
    }

    /** The direct-bus API's body: the caller has put its merchant and OAuth ids in the map. */
    public static RequestBody getJDXRequestBody(Context context, Map<Object, Object> map) {
        return signed(map);
    }

    private static RequestBody signed(Map<Object, Object> map) {
        TreeMap<String, Object> fields = new TreeMap<>();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            // Keys become strings, so two keys with the same text form, such as 1 and "1",
            // collapse and the later one wins.
            fields.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        // Any SIGN already in the map is dropped, so the signature is always computed fresh.
        fields.remove("SIGN");
        // A random 32-hex-digit nonce and a Unix time in seconds make every body, and so its SIGN,
        // differ from call to call.
        fields.put("OAUTH_NONCE", UUID.randomUUID().toString().replace("-", ""));
        fields.put("OAUTH_TIMESTAMP", String.valueOf(System.currentTimeMillis() / 1000));
        // Added last, so the signature also covers the nonce, the timestamp and any TOKEN or
        // SESSION_ID.
        fields.put("SIGN", sign(fields));
        return RequestBody.create(JSON_TYPE, JSON.toJSONString(fields));
    }

    /** The SIGN of these fields (SIGN itself and null values left out). */
    public static String sign(Map<String, ?> fields) {
        StringBuilder text = new StringBuilder();
        // Sorting here makes the order independent of the map passed in. String order is
        // case-sensitive, so "Z" comes before "a".
        for (Map.Entry<String, ?> entry : new TreeMap<>(fields).entrySet()) {
            if (entry.getValue() == null || entry.getKey().equals("SIGN")) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            // Example: {B=2, A=1, X=null} signs the text "A=1&B=2", with values written through
            // toString.
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                // %02X treats each byte as unsigned and keeps leading zeros, giving 32 upper-case
                // characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
