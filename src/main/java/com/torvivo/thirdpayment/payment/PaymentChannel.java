package com.torvivo.thirdpayment.payment;

import android.app.Activity;
import android.content.Context;

/**
 * Contract for one payment method; Payment checks isEnable before doPayment and shows
 * getDisableWarning when it is disabled.
 */
public interface PaymentChannel {
    public void doPayment(Activity activity, Boolean isRelease, String orderInfo, PayStatusListener listener);

    public boolean isEnable(Context context);

    public String getDisableWarning(Context context);

}
