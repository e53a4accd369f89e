/*
 * Key-value storage for pages, kept in private SharedPreferences with one file per level. The same
 * key can hold different values at different levels, and clear empties only one level.
 */
package com.meituan.android.bus.external.web.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pages' key-value storage; each level is its own store.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    private static SharedPreferences store(Context context, int level) {
        // For example, level 2 maps to the preferences file "bus_web_storage_2".
        return context.getSharedPreferences("bus_web_storage_" + level, Context.MODE_PRIVATE);
    }

    public static void setItem(Context context, String key, String value, int level) {
        // apply writes to disk in the background, while reads in this process see the new value
        // immediately.
        store(context, level).edit().putString(key, value).apply();
    }

    /** The stored value, or null. */
    public static String getItem(Context context, String key, int level) {
        return store(context, level).getString(key, null);
    }

    public static void removeItem(Context context, String key, int level) {
        store(context, level).edit().remove(key).apply();
    }

    public static void clear(Context context, int level) {
        store(context, level).edit().clear().apply();
    }
}
