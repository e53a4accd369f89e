/*
 * Runs named countdowns, one CountDownTimer per string key. Calls go in this order: setListener
 * creates the entry and timer, and startCountdown starts it. Each tick records the remaining time
 * and notifies the weakly held listener. onFinish notifies, marks the entry finished and removes
 * it. An entry counts as running from setListener until onFinish, even before it is started.
 */
package com.torderix.metro.tools;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CountdownManager {
    private static CountdownManager sInstance;
    /**
     * The defaults give a 61-second countdown ticking once per second.
     */
    private static final long DEFAULT_MILLIS_IN_FUTURE = 61000;
    private static final long DEFAULT_COUNTDOWN_INTERVAL = 1000;

    private final Map<String, CountdownTimerWrapper> mTimerMap = new ConcurrentHashMap<>();

    private static class CountdownTimerWrapper {
        private final String key;
        /**
         * Weak, so a listener whose screen is gone can be collected; ticks then continue without
         * notifying anyone.
         */
        private WeakReference<onTimerChangeListener> mListener;
        /**
         * Stays true until startCountdown runs, so a timer is started only once per wrapper.
         */
        private boolean mCountDownFinished = true;
        private CountDownTimer mCountdownTimer;
        private long mMillisUntilFinished;

        private CountdownTimerWrapper(String key) {
            this.key = key;
        }
    }

    public static CountdownManager getInstance() {
        if (sInstance == null) {
            synchronized (CountdownManager.class) {
                sInstance = new CountdownManager();
            }
        }
        return sInstance;
    }

    private CountdownManager() {
    }


    /**
     * Reports finished only when no entry exists; after setListener and before startCountdown it
     * already returns false.
     */
    public boolean hasCountFinished(String mobile) {
        if (mTimerMap.containsKey(mobile)) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing unless setListener has created the timer for this key and it is not already
     * running.
     */
    public void startCountdown(String mobile) {
        CountdownTimerWrapper countdownTimerWrapper = mTimerMap.get(mobile);
        if (countdownTimerWrapper != null && countdownTimerWrapper.mCountdownTimer != null && countdownTimerWrapper.mCountDownFinished) {
            countdownTimerWrapper.mCountDownFinished = false;
            countdownTimerWrapper.mCountdownTimer.start();
        }
    }

    /**
     * Gives the remaining time from the last tick; 0 for unknown keys and before the first tick.
     */
    public long getMillisUntilFinished(String mobile) {
        CountdownTimerWrapper countdownTimerWrapper = mTimerMap.get(mobile);
        if (countdownTimerWrapper != null) {
            return countdownTimerWrapper.mMillisUntilFinished;
        } else {
            return 0;
        }
    }

    public CountdownManager setListener(final String key, final onTimerChangeListener listener) {
        return setListener(DEFAULT_MILLIS_IN_FUTURE, DEFAULT_COUNTDOWN_INTERVAL, key, listener);
    }

    public CountdownManager setListener(long millisInFuture, long countDownInterval, final String key, onTimerChangeListener listener) {
        CountdownTimerWrapper countdownTimerWrapper;
        if (mTimerMap.containsKey(key)) {
            countdownTimerWrapper = mTimerMap.get(key);
        } else {
            countdownTimerWrapper = new CountdownTimerWrapper(key);
            mTimerMap.put(key, countdownTimerWrapper);
        }
        final CountdownTimerWrapper wrapper = countdownTimerWrapper;
        // An existing timer is kept, so a later call with the same key changes only the listener
        // and ignores the new durations.
        if (wrapper.mCountdownTimer == null) {
            wrapper.mCountdownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (wrapper.mListener != null && wrapper.mListener.get() != null) {
                        wrapper.mListener.get().onTick(millisUntilFinished);
                    }
                    wrapper.mMillisUntilFinished = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    if (wrapper.mListener != null && wrapper.mListener.get() != null) {
                        wrapper.mListener.get().onFinish();
                        wrapper.mCountdownTimer = null;
                    }
                    wrapper.mCountDownFinished = true;
                    // Removing the entry lets the next setListener with this key build a fresh
                    // wrapper and timer.
                    mTimerMap.remove(key);
                }
            };
        }
        // A null listener keeps the one set before.
        if (listener != null) {
            wrapper.mListener = new WeakReference<>(listener);
        }
        return this;
    }

    public interface onTimerChangeListener {

        void onTick(long millisUntilFinished);

        void onFinish();

    }
}
