/*
 * Finishes the activity after five minutes without a call to onActivity, using a delayed Runnable
 * on the main looper. The countdown starts in the constructor. Each onActivity or onResume cancels
 * and reposts it, and onPause or shutdown cancels it.
 */
package com.torderix.metro.qrcode.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页闲置 5 分钟后自动关闭；每次识别成功重新计时，页面不在前台时不计时
 */
public class InactivityTimer {
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinishTask;

    public InactivityTimer(Activity activity) {
        mActivity = activity;
        // One Runnable instance is kept so that removeCallbacks matches the one that was posted.
        mFinishTask = mActivity::finish;
        onActivity();
    }

    public void onActivity() {
        mHandler.removeCallbacks(mFinishTask);
        mHandler.postDelayed(mFinishTask, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        mHandler.removeCallbacks(mFinishTask);
    }

    public void onResume() {
        onActivity();
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinishTask);
    }
}
