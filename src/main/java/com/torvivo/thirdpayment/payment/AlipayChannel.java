/*
 * Runs an Alipay payment and maps the SDK's resultStatus onto PayStatusListener callbacks. The
 * result map comes straight back from payV2, so doPayment returns only after the SDK has finished
 * and the calling thread waits for the whole payment.
 */
package com.torvivo.thirdpayment.payment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.torvivo.thirdpayment.model.ErrorCode;

import garmor.cn.thirdpayment.R;

import java.util.Map;

public class AlipayChannel implements PaymentChannel {

    public static final String TAG="AlipayChannel";
    /**
     * 9000 means success. 8000 and 6004 are both reported as failure with
     * ERR_PAYMENT_UNKNOWN_STATUS, 6001 becomes onCancel, and any other code, including a missing
     * one, becomes ERR_PAYMENT_FAILURE.
     */
    private static final String ALIPAY_RSPCD_SUCCEED="9000";
    private static final String ALIPAY_RSPCD_PAYING="8000";
    private static final String ALIPAY_RSPCD_PAYING2="6004";
    private static final String ALIPAY_USER_CANCEL="6001";


    @Override
    public void doPayment(final Activity activity, Boolean isRelease,final String payinfo, final PayStatusListener listener) {

                PayTask alipay = new PayTask(activity);
                //调用支付宝支付，返回支付页面
                Map<String, String> result = alipay.payV2(payinfo, false);

                String msg = result.get("result");
                String rspcd = result.get("resultStatus");
                // With no listener the result is only logged, so the outcome reaches no caller.
                if (listener != null) {
                    // The constant sits on the left of equals, so a null resultStatus does not
                    // throw and falls through to the final failure branch.
                    if (ALIPAY_RSPCD_SUCCEED.equals(rspcd)) {
                        listener.onSucceed(msg);
                    } else if (ALIPAY_RSPCD_PAYING.equals(rspcd) || ALIPAY_RSPCD_PAYING2.equals(rspcd)) {
                        Log.d(TAG, "payment unknown pay status,info:" + JSON.toJSONString(result));
                        listener.onFailure(ErrorCode.ERR_PAYMENT_UNKNOWN_STATUS, msg);
                    } else if (ALIPAY_USER_CANCEL.equals(rspcd)) {
                        Log.d(TAG, "payment cancel,info::" + JSON.toJSONString(result));
                        listener.onCancel();
                    } else {
                        Log.d(TAG, "payment failure,info::" + JSON.toJSONString(result));
                        listener.onFailure(ErrorCode.ERR_PAYMENT_FAILURE, msg);

                    }
                } else {
                    Log.d(TAG, "payment result,info::" + JSON.toJSONString(result));
                }

    }

    @Override
    public boolean isEnable(Context context) {
        // Always enabled, so Payment never shows this channel's disable warning.
        return true;
    }

    @Override
    public String getDisableWarning(Context context) {
        return context.getString(R.string.need_alipay_app);
    }
}
