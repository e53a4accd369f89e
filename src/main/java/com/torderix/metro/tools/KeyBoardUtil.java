package com.torderix.metro.tools;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Soft keyboard helpers
 */

public class KeyBoardUtil {
    /**
     * Toggles the soft keyboard after a short delay
     *
     * @param activity activity
     */
    public static void openKeyboard(final Activity activity) {
        // Delay so the window is ready before the keyboard is toggled
        Timer timer = new Timer();
        // The task runs on the Timer's background thread 200 ms later. The Timer is never
        // cancelled, so its thread stays alive after the task runs.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // getSystemService is not null-checked here, unlike in hideKeyboard.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Toggle the soft keyboard
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }

    /**
     * Hides the soft keyboard of the current window
     *
     * @param activity activity
     * @return whether the keyboard was hidden
     */
    public static boolean hideKeyboard(Activity activity) {
        // This uses the decor view's token, so it works whichever view currently has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        // Returns false when no input method service is available.
        return false;
    }
}
