/*
 * Ordered header set that drops nulls, with helpers that build default Accept-Language and
 * User-Agent values.
 */
package com.torvivo.commom.http.model;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Request headers, in the order they were put.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null key or value is dropped silently. Putting an existing key replaces its value but
        // keeps its first position.
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            // The other set's values override equal keys here.
            headersMap.putAll(headers.headersMap);
        }
    }

    public void removeKey(String key) {
        headersMap.remove(key);
    }

    public void clear() {
        headersMap.clear();
    }

    public boolean isEmpty() {
        return headersMap.isEmpty();
    }

    /** Like "zh-CN,zh;q=0.8": the device's language. */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Example: zh_CN gives "zh-CN,zh;q=0.8", while a locale without a country, such as "en",
        // gives just "en".
        return country.isEmpty() ? language : language + "-" + country + "," + language + ";q=0.8";
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // Falls back to the OS release and device model when http.agent is unset.
        return agent != null ? agent : "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
    }
}
