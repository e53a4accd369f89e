/*
 * Choice callback for the tip dialogs: confirm for confirm buttons, cancel for cancel buttons or
 * key presses.
 */
package com.torvivo.busapp.framework.cordova.tips;

public interface GetOffCallback {
    void confirm();
    void cancel();
}
