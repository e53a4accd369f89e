/*
 * One shared instance holds a queue and the dialog now showing. show takes the next dialog only
 * when none is up, and each dialog's dismiss listener clears current and calls show again, which
 * works through the queue one by one.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Shows queued dialogs one at a time: the next one opens when the one showing is dismissed.
 */
public class DialogQueueUtils {
    private static DialogQueueUtils instance;
    private final DialogQueue queue = new DialogQueue();
    /**
     * The dialog last taken from the queue; null when idle.
     */
    private Dialog current;

    public static synchronized DialogQueueUtils getInstance() {
        if (instance == null) {
            instance = new DialogQueueUtils();
        }
        return instance;
    }

    public void addDialog(Dialog dialog) {
        queue.offer(dialog);
    }

    public void show() {
        // Calling show while a dialog is up does nothing; queued dialogs follow through the
        // dismiss chain.
        if (current != null && current.isShowing()) {
            return;
        }
        current = queue.poll();
        if (current != null) {
            // Replaces any dismiss listener the dialog already had.
            current.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    current = null;
                    show();
                }
            });
            current.show();
        }
    }
}
