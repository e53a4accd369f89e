/*
 * Runs an Alipay payment through the Alipay SDK and turns the result status into a callback on a
 * PayStatusListener. doPayment calls payV2, which returns only after the Alipay flow ends, so the
 * calling thread is blocked for that time. The channel always reports itself enabled, and its
 * warning text comes from a string resource.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.payment;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.torvivo.busapp.R;

import java.util.Map;

import org.apache.cordova.LOG;

public class AlipayChannel implements PaymentChannel{
    private static final String ALIPAY_RSPCD_PAYING = "8000";
    private static final String ALIPAY_RSPCD_PAYING2 = "6004";
    private static final String ALIPAY_RSPCD_SUCCEED = "9000";
    private static final String ALIPAY_USER_CANCEL = "6001";

    public static final String TAG = "AlipayChannel";

    @Override
    public void doPayment(Activity activity, String payOrderInfo, PayStatusListener listener) {
        PayTask alipay = new PayTask(activity);
        // The map holds the SDK's result text under "result" and its status code under
        // "resultStatus"; the result text is passed to the listener as it was read.
        Map<String, String> payInfoMap = alipay.payV2(payOrderInfo,false);
        String result = payInfoMap.get("result");
        String status = payInfoMap.get("resultStatus");

        if(listener != null){
            // Each status is compared with a constant on the left, so a missing status never
            // throws and falls through to the final failure branch.
            if(ALIPAY_RSPCD_SUCCEED.equals(status)){
                listener.onSucceed(result);
            }else if(ALIPAY_RSPCD_PAYING.equals(status) || ALIPAY_RSPCD_PAYING2.equals(status)){
                LOG.d(TAG,"payment unknown pay status,info:%s",JSON.toJSONString(payInfoMap));
                listener.onFailure("PAYMENT_UNKNOWN_STATUS",result);
            }else if(ALIPAY_USER_CANCEL.equals(status)){
                LOG.d(TAG,"payment cancel,info:%s",JSON.toJSONString(payInfoMap));
                listener.onCancel();
            }else{
                LOG.d(TAG,"payment failure,info:%s",JSON.toJSONString(payInfoMap));
                listener.onFailure("PAYMENT_FAILURE",result);
            }
        }else{
            // Without a listener the outcome is only logged.
            LOG.d(TAG,"payment result,info:%s",JSON.toJSONString(payInfoMap));
        }
    }

    @Override
    public String getDisableWarning(Context context) {
        return context.getString(R.string.need_alipay_app);
    }

    @Override
    public boolean isEnable(Context context) {
        return true;
    }
}
