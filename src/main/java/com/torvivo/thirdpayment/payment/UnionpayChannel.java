/*
 * Launches the UnionPay plugin on the UI thread with the given payment info, in mode "00" for
 * release and "01" otherwise. The listener is only called when the plugin is not valid; this class
 * delivers no success or cancel callback.
 */
package com.torvivo.thirdpayment.payment;

import android.app.Activity;
import android.content.Context;

import com.torvivo.thirdpayment.model.ErrorCode;
import com.unionpay.UPPayAssistEx;

import garmor.cn.thirdpayment.R;

public class UnionpayChannel implements PaymentChannel{
    public static final String TAG="UnionpayChannel";
    private String mMode;

    @Override
    public void doPayment(final Activity activity, Boolean isRelease,final String payinfo,final PayStatusListener listener) {

        // isRelease must not be null: unboxing a null Boolean throws NullPointerException.
        if (isRelease){
            mMode="00";
        }else {//测试
            mMode="01";
        }
        // With a null activity nothing starts and the listener is never called.
        if (activity!=null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any return other than PLUGIN_VALID is reported as ERR_PAYMENT_FAILURE; the
                    // two null arguments go straight to the SDK.
                    if (UPPayAssistEx.startPay(activity, null, null, payinfo, mMode) != UPPayAssistEx.PLUGIN_VALID && listener != null) {
                        listener.onFailure(ErrorCode.ERR_PAYMENT_FAILURE, "UnionPay plugin not found");
                    }
                }
            });
        }

    }

    @Override
    public boolean isEnable(Context context) {
        return true;
    }

    @Override
    public String getDisableWarning(Context context) {
        return context.getString(R.string.need_alipay_app);
    }
}
