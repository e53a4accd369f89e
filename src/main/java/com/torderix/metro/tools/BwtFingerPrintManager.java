/*
 * Wraps FingerprintManagerCompat as an app-wide singleton that also serves as its own
 * authentication callback. A caller sets an OnFingerPrintResultListener, calls stratListening to
 * start a scan and stopListening to cancel it. The framework callbacks are forwarded to the
 * listener without their ids or messages. Availability combines a static switch set by
 * enableFingerPrint with the hardware and enrolment checks.
 */
package com.torderix.metro.tools;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * 手机指纹识别工具
 */
public class BwtFingerPrintManager extends FingerprintManagerCompat.AuthenticationCallback {

    /**
     * Static and false by default, so isFingerPrintAvailable reports false until
     * enableFingerPrint(true) is called, whatever the hardware supports.
     */
    private static boolean sIsFingerPrintEnable = false;
    private static BwtFingerPrintManager sInstance;
    private final Context mContext;
    private final FingerprintManagerCompat mFingerprintManagerCompat;
    private CancellationSignal mCancellationSignal;

    /**
     * The first call fixes the instance; contexts passed later are ignored.
     */
    public static BwtFingerPrintManager getInstence(Context context) {
        if (sInstance == null) {
            synchronized (BwtFingerPrintManager.class) {
                sInstance = new BwtFingerPrintManager(context);
            }
        }
        return sInstance;
    }

    private BwtFingerPrintManager(Context context) {
        // The application context is kept so the singleton does not hold on to the activity that
        // created it.
        mContext = context.getApplicationContext();
        mFingerprintManagerCompat = FingerprintManagerCompat.from(mContext);
    }

    /**
     * Only one listener at a time; setting a new one replaces the old.
     */
    private OnFingerPrintResultListener mResultListener;

    public void setOnResultListener(OnFingerPrintResultListener listener) {
        mResultListener = listener;
    }

    /**
     * 开启或关闭指纹识别
     */
    public void enableFingerPrint(boolean enable) {
        sIsFingerPrintEnable = enable;
    }

    /**
     * @return 指纹识别是否可用
     */
    public boolean isFingerPrintAvailable() {
        return sIsFingerPrintEnable
                && mFingerprintManagerCompat.isHardwareDetected()
                && mFingerprintManagerCompat.hasEnrolledFingerprints();
    }

    public boolean isHardwareDetected() {
        return mFingerprintManagerCompat.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return mFingerprintManagerCompat.hasEnrolledFingerprints();
    }

    public void stratListening() {
        // A new signal is made for each scan, since a cancelled signal stays cancelled;
        // stopListening cancels only the latest one.
        mCancellationSignal = new CancellationSignal();
        // No crypto object, flags 0 and a null handler; results arrive through this object's
        // callback methods.
        mFingerprintManagerCompat.authenticate(null, 0, mCancellationSignal, this, null);
    }

    public void stopListening() {
        // Skips the call when no scan was started or the signal is already cancelled.
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
    }

    /**
     * Nothing is forwarded to the listener for help messages.
     */
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        //如果可以采集指纹，但图像不好  图像不清晰  头发遮挡
    }


    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        if (mResultListener != null) {
            mResultListener.onAuthenticationSucceeded();
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // 出现不可恢复的错误（如尝试次数超限）后需要进行的操作
        if (mResultListener != null) {
            mResultListener.onAuthenticationError();
        }
    }


    @Override
    public void onAuthenticationFailed() {
        // 指纹不匹配时需要进行的操作
        if (mResultListener != null) {
            mResultListener.onAuthenticationFailed();
        }
    }


    public interface OnFingerPrintResultListener {

        void onAuthenticationFailed();

        void onAuthenticationError();

        void onAuthenticationSucceeded();
    }
}
