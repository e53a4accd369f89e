/*
 * Callback with two no-argument hooks, next and close, for dialogs.
 */
package com.torvivo.busapp.view;

public interface DialogCallback {
    void next();

    void close();
}
