/*
 * Single-method callback; the dialogs in this package call sel(1) to report a confirmed action.
 */
package com.torvivo.busapp.direct.callback;

public interface TimeCallback {
    void sel(long type);
}
