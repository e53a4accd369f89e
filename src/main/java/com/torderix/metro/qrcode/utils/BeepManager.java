/*
 * Gives a short beep and a 200 ms vibration on each call. The beep sounds only when the ringer
 * mode is normal. Vibration happens whenever a Vibrator service exists, whatever the ringer mode.
 * The ToneGenerator is created lazily on the first beep and freed by close; a later beep creates
 * it again.
 */
package com.torderix.metro.qrcode.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 识别成功时的提示音和振动；静音或振动模式下不响
 */
public class BeepManager {
    private static final long VIBRATE_DURATION_MS = 200L;

    private final Activity mActivity;
    private ToneGenerator mToneGenerator;

    public BeepManager(Activity activity) {
        mActivity = activity;
        // Volume keys on this activity now adjust the music stream, the same stream the beep tone
        // uses.
        mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public synchronized void playBeepSoundAndVibrate() {
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes skip only the tone, not the vibration below.
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if (mToneGenerator == null) {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    public synchronized void close() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }
}
