/*
 * Wraps SharedPreferences access through the SDK's application context, using either a
 * caller-named file or the fixed "SoundSdk" file. Every method tolerates a missing application:
 * getters then return their default (false, 0 or the caller's default) and setters do nothing, so
 * values written before the application is available are lost. Writes use apply(), so they reach
 * memory at once and disk later. getCurResPath and getCurDbName read stored paths and fall back to
 * StorageConfig defaults.
 */
package com.miterix.swsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.miterix.swsdk.SoundSdk;

public final class PrefsUtil {
    public static SharedPreferences getPrefs(String spName) {
        SharedPreferences sp = null;
        // getPrefs returns null when the application is not yet known, and every caller below
        // checks for that null.
        Context context = SoundSdk.getApplication();
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            sp = context.getSharedPreferences(spName, 0);
        }

        return sp;
    }

    public static boolean getBoolean(String key) {
        boolean v = false;
        // getBoolean, setBoolean, getDefaultLong, setDefaultLong, getCurVersion and the path
        // getters all share the "SoundSdk" file.
        SharedPreferences sp = getPrefs("SoundSdk");
        if (sp != null) {
            v = sp.getBoolean(key, false);
        }

        return v;
    }

    public static void setBoolean(String key, boolean val) {
        SharedPreferences sp = getPrefs("SoundSdk");
        if (sp != null) {
            // apply() returns before the write reaches disk, so a read from another process may
            // not see it yet.
            sp.edit().putBoolean(key, val).apply();
        }

    }

    public static String getString(String spName, String key, String defString) {
        // The caller's default is returned both when the key is absent and when there is no
        // application context.
        String v = defString;
        SharedPreferences sp = getPrefs(spName);
        if (sp != null) {
            v = sp.getString(key, defString);
        }

        return v;
    }

    public static void setString(String spName, String key, String val) {
        SharedPreferences sp = getPrefs(spName);
        if (sp != null) {
            sp.edit().putString(key, val).apply();
        }

    }

    public static long getDefaultLong(String key) {
        long v = 0L;
        SharedPreferences sp = getPrefs("SoundSdk");
        if (sp != null) {
            v = sp.getLong(key, 0L);
        }

        return v;
    }

    /**
     * A missing key and a stored 0 both read as 0.
     */
    public static long getLong(String spName, String key) {
        long v = 0L;
        SharedPreferences sp = getPrefs(spName);
        if (sp != null) {
            v = sp.getLong(key, 0L);
        }

        return v;
    }

    public static int getInt(String spName, String key) {
        int v = 0;
        SharedPreferences sp = getPrefs(spName);
        if (sp != null) {
            v = sp.getInt(key, 0);
        }

        return v;
    }

    public static void setInt(String spName, String key, int val) {
        SharedPreferences sp = getPrefs(spName);
        if (sp != null) {
            sp.edit().putInt(key, val).apply();
        }

    }

    public static void setDefaultLong(String key, long val) {
        new StringBuilder("setString: ").append(key).append("---").append(val);
        SharedPreferences sp = getPrefs("SoundSdk");
        if (sp != null) {
            sp.edit().putLong(key, val).apply();
        }

    }

    public static void setLong(String spName, String key, long val) {
        new StringBuilder("setString: ").append(key).append("---").append(val);
        SharedPreferences sp = getPrefs(spName);
        if (sp != null) {
            sp.edit().putLong(key, val).apply();
        }

    }

    public static String getCurResPath() {
        // The fallback path is computed on every call, even when a stored value exists.
        return getString("SoundSdk", "CurResPath", StorageConfig.getWorkingPath(SoundSdk.getApplication()));
    }

    public static String getCurDbName() {
        return getString("SoundSdk", "CurDbName", StorageConfig.getDatabasePath(SoundSdk.getApplication()));
    }

    public static int getCurVersion() {
        int v = 0;
        SharedPreferences sp = getPrefs("SoundSdk");
        if (sp != null) {
            // A version that was never stored reads as 0.
            v = sp.getInt("curVersion", 0);
        }

        return v;
    }
}
