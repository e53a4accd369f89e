/*
 * A payment channel that always reports itself enabled and returns null as its warning; its
 * doPayment makes no listener callback.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.payment;

import android.app.Activity;
import android.content.Context;

public class JHLChannel implements PaymentChannel{



    public static final String TAG = "AlipayChannel";

    public JHLChannel(){

    }

    @Override
    public void doPayment(Activity activity, String payOrderInfo, PayStatusListener listener) {
    }

    @Override
    public String getDisableWarning(Context context) {
        return null;
    }

    @Override
    public boolean isEnable(Context context) {
        return true;
    }
}
