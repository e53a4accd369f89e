/*
 * Recolors the host activity's status bar and switches its icon tone, on API 23 and later only. An
 * invalid color aborts before the icon style is touched, so a failed call changes nothing.
 */
package com.meituan.android.bus.external.web.handler;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class SetStatusBarHandler extends BaseHandler {

    public SetStatusBarHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        Activity activity = getActivity();
        // API 23 is where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR appeared, so older versions refuse the
        // whole call.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            jsCallbackError("not supported");
            return;
        }
        // color "#rrggbb" paints the bar; style "dark" gives dark icons for a light bar.
        String color = bridgeTransferData.argsJson.optString("color");
        try {
            if (color.length() > 0) {
                // A missing "#" is added, so "ff0000" and "#ff0000" both paint red. An empty color
                // keeps the current bar color.
                activity.getWindow().setStatusBarColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
            }
        } catch (IllegalArgumentException e) {
            jsCallbackError("bad color " + color);
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is changed, and every other system UI flag is written back
        // as it was read.
        int flags = decor.getSystemUiVisibility();
        if ("dark".equals(bridgeTransferData.argsJson.optString("style"))) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        jsCallback(null);
    }
}
