/*
 * Parses and writes JSON with one shared Gson instance.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 谷歌数据解析
 *
 */
public class JsonUtil {
    private static Gson gson = new Gson();

    public static <T> T fromJson(String jsonStr, Type T) {
        T json = null;
        try {
            // Any parse failure is logged with the input text, and null is returned instead of an
            // exception.
            json = gson.fromJson(jsonStr, T);
        } catch (Exception e) {
            Log.i("JsonUtil", "解析json数据时出现异常\njson = " + jsonStr, e);
        }
        return json;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

}
