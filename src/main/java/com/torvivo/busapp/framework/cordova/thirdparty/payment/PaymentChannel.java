/*
 * Contract for each payment method: start a payment reporting to a listener, tell usability,
 * supply warning text.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.payment;

import android.app.Activity;
import android.content.Context;

public interface PaymentChannel {
    void doPayment(Activity context, String payPayInfo, final PayStatusListener listener);
    String getDisableWarning(Context context);
    boolean isEnable(Context context);
}
