/*
 * Remembers, in one preferences file, whether fingerprint use is on for a single mobile number;
 * saving for another number replaces the stored one.
 */
package com.torderix.metro.tools;

import android.content.Context;
import android.text.TextUtils;

public class FingerPrintSpHelper {

    private static final String SP_FILE_NAME = "sp_bwt_finger_print";

    private static final String KEY_MOBILE_NAME = "key_finger_print_mobile";
    private static final String KEY_ENABLE_NAME = "key_finger_print_enable";

    public static boolean saveFingerPrintEnabled(Context context, String mobile, boolean value) {
        // True only if both writes report success; the flag is not written when the mobile write
        // fails.
        return SPUtil.put(context, SP_FILE_NAME, KEY_MOBILE_NAME, mobile) && SPUtil.put(context, SP_FILE_NAME, KEY_ENABLE_NAME, value);
    }

    public static boolean isFingerPrintEnable(Context context, String mobile) {
        String cacheM = SPUtil.getString(context, SP_FILE_NAME, KEY_MOBILE_NAME, "");
        // A different stored mobile gives false even when the flag was saved as true.
        if (TextUtils.equals(cacheM, mobile)) {
            return SPUtil.getBoolean(context, SP_FILE_NAME, KEY_ENABLE_NAME, false);
        }
        return false;
    }
}
