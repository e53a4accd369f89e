/*
 * Fans a reminder out to dialog, notification and vibration channels chosen by three flags, then
 * tells the top page that it fired. Each channel object is created once per TipsStrategy and
 * reused on every call.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.Activity;
import android.content.Context;

import com.torvivo.router.callback.JavaScriptHandler;
import com.torvivo.router.page.AppManager;

/**
 * 提醒方式控制类
 */
public class TipsStrategy {
    private BusTips dialogTips = new DialogTips();
    private BusTips pushTips = new PushTips();
    private BusTips shockTips = new ShockTips();


    /**
     * The flags are boxed Booleans unboxed in the checks, so each must be non-null. Channels run
     * in the order dialog, notification, vibration, and vibration gets no message.
     */
    public void strategy(Context context, String title, String message, Boolean isDialog, Boolean isPush, Boolean isShock,int status) {
        if (isDialog) {
            dialogTips.tips(context, title, message,status);
        }
        if (isPush) {
            pushTips.tips(context, title, message,status);
        }
        if (isShock) {
            shockTips.tips(context, title, null,status);
        }

        // This runs whatever the flags; the top activity gets "onAttentionTaskFired" with no data
        // only if it implements JavaScriptHandler.
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity instanceof JavaScriptHandler) {
            ((JavaScriptHandler) activity).handleJavaScript("onAttentionTaskFired", null);
        }

    }
}
