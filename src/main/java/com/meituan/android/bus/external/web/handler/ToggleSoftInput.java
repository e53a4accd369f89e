/*
 * Shows or hides the soft keyboard for the host's WebView depending on the page's flag. It reports
 * success after either branch, even when the input method manager is missing or a call inside the
 * try throws.
 */
package com.meituan.android.bus.external.web.handler;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class ToggleSoftInput extends BaseHandler {

    public ToggleSoftInput(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // A missing flag defaults to 1, which shows the keyboard; any other value hides it.
        int flag = bridgeTransferData.argsJson.optInt("flag", 1);
        if (flag == 1) {
            View child = getSuperWebHost().getWebView();
            try {
                InputMethodManager imm = (InputMethodManager) child.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The WebView takes focus first, because showSoftInput acts on the focused
                    // view.
                    child.requestFocus();
                    imm.showSoftInput(child, 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            final View child = getSuperWebHost().getWebView();
            try {
                InputMethodManager imm = (InputMethodManager) child.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hiding needs only the view's window token, so no focus change is made.
                    imm.hideSoftInputFromWindow(child.getWindowToken(), 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        jsCallbackSuccess(null);
    }
}
