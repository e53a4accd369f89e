/*
 * Converts a parameter map into a URL-encoded form body.
 */
package com.torvivo.commom.http.utils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RequestBodyUtil {
    /** The params as a form body. */
    public static RequestBody getRequestBody(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Every value goes through String.valueOf, so a null becomes the text "null".
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }
}
