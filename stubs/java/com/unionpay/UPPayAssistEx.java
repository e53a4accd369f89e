package com.unionpay;

import android.content.Context;

/**
 * Stand-in for the UnionPay payment plugin, which is not served (a billing host). No UnionPay
 * plugin is installed here, so every payment stays unpaid: startPay answers PLUGIN_NOT_FOUND.
 */
public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
