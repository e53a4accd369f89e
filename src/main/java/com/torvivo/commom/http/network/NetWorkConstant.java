/*
 * Reads the city API root from a string resource, so the address lives in resources, not code.
 */
package com.torvivo.commom.http.network;

import android.content.Context;

import com.torvivo.commom.R;

public class NetWorkConstant {
    /** The city bus API root (ends in "city-api/"), from the setting setting_city_api_url. */
    public static String getNetApi(Context context) {
        return context.getString(R.string.setting_city_api_url);
    }
}
