package com.torvivo.commom.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (session, user, cache values from the pages, first-open flags),
 * kept in one SharedPreferences file.
 */
public class MainSetting {
    private static final String NAME = "MainSetting";
    private static final String HOME_OPEN_FIRST = "homeOpenFirst";
    private static final String GUIDE_VIEW_OPEN_FIRST = "guideViewOpenFirst";
    private static final String APP_OPEN_FIRST = "appOpenFirst";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when the key was never set. */
    public static String getValue(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void setValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void removeKey(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }

    public static boolean getHomeOpenFirst(Context context) {
        return preferences(context).getBoolean(HOME_OPEN_FIRST, true);
    }

    public static void setHomeOpenFirst(Context context, boolean first) {
        preferences(context).edit().putBoolean(HOME_OPEN_FIRST, first).apply();
    }

    public static boolean getGuideViewOpenFirst(Context context) {
        return preferences(context).getBoolean(GUIDE_VIEW_OPEN_FIRST, true);
    }

    public static void setGuideViewOpenFirst(Context context, boolean first) {
        preferences(context).edit().putBoolean(GUIDE_VIEW_OPEN_FIRST, first).apply();
    }

    public static boolean getAppOpenFirst(Context context) {
        return preferences(context).getBoolean(APP_OPEN_FIRST, true);
    }

    public static void setAppOpenFirst(Context context, boolean first) {
        preferences(context).edit().putBoolean(APP_OPEN_FIRST, first).apply();
    }
}
