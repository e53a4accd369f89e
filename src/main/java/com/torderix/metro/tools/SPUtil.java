/*
 * Static wrappers over private SharedPreferences files chosen by name on each call. Reads and
 * writes on the same fileName see the same file.
 */
package com.torderix.metro.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，按文件名读写
 */
public class SPUtil {

    public static String getString(Context context, String fileName, String key) {
        // A missing key reads as "".
        return getString(context, fileName, key, "");
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return sp(context, fileName).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return sp(context, fileName).getBoolean(key, defValue);
    }

    /**
     * 保存 String/boolean/int/long/float，其它类型按 toString 保存；返回是否写入成功
     */
    public static boolean put(Context context, String fileName, String key, Object value) {
        // commit writes synchronously and blocks the caller until the result is known; the
        // returned boolean is that result.
        SharedPreferences.Editor editor = sp(context, fileName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings and every other type land here: a Double 1.5 is saved as the string "1.5"
            // and must be read with getString. A null value is passed to putString, which removes
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        return editor.commit();
    }

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
