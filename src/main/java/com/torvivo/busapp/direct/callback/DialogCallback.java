/*
 * Callback whose sel carries a long choice and whose closeDialog reports that a dialog closed.
 */
package com.torvivo.busapp.direct.callback;

public interface DialogCallback {
    void sel(long type);
    void closeDialog();
}
