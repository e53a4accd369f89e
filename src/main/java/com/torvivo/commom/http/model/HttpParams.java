/*
 * Ordered request parameters that drop null keys and values.
 */
package com.torvivo.commom.http.model;

import java.util.LinkedHashMap;

/**
 * Request params, in the order they were put.
 */
public class HttpParams {
    public final LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();

    public void put(String key, Object value) {
        // A repeated key takes the new value but keeps its first position.
        if (key != null && value != null) {
            paramsMap.put(key, value);
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            // The other set's values override equal keys.
            paramsMap.putAll(params.paramsMap);
        }
    }

    public void removeParam(String key) {
        paramsMap.remove(key);
    }

    public void clear() {
        paramsMap.clear();
    }
}
