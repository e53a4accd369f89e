/*
 * Vibration reminder: each call gets the system vibrator and plays one fixed pattern; title,
 * message and status are not used.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动提醒 实现类
 */
public class ShockTips implements BusTips {
    private Vibrator vibrator;

    @Override
    public void tips(Context context, String title, String message,int status) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 100 ms, vibrates for 1000 ms, then pauses 100 ms; the -1 below plays it once
        // without repeating.
        long[] pattern = {100, 1000, 100}; // 停止 开启 停止
        vibrator.vibrate(pattern, -1);
    }
}
