/*
 * Static dispatcher that picks a payment channel by its string key and runs it. A static block
 * registers one instance each of the WeChat, Alipay and UnionPay channels, so every caller in the
 * process shares those objects and their state. doPayment looks up the channel, checks isEnable
 * with the activity, then delegates; an unknown key or a disabled channel is reported through the
 * listener instead.
 */
package com.torvivo.thirdpayment.payment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torvivo.thirdpayment.model.ErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Payment{
    public static final String TAG="Payment";

    private static final String CHANNEL_WEIXIN="WXPAY";
    private static final String CHANNEL_ALIPAY="ALIPAY";
    private static final String CHANNEL_UNIONPAY_SDK="UNIONPAY_SDK";
    /**
     * HashMap iteration order is unspecified, so getPaymentSupportList does not return the keys in
     * registration order.
     */
    static Map<String,PaymentChannel> paymentChannelMap=new HashMap<>();

    static {
        paymentChannelMap.put(CHANNEL_WEIXIN,new WXPayChannel());
        paymentChannelMap.put(CHANNEL_ALIPAY,new AlipayChannel());
        paymentChannelMap.put(CHANNEL_UNIONPAY_SDK,new UnionpayChannel());
    }


    /**
     * Returns null for any unregistered key, and the lookup is case-sensitive, e.g. "wxpay" is not
     * found.
     */
    public static PaymentChannel getPaymentChannel(String payChannel){
        return paymentChannelMap.get(payChannel);
    }
    /**
     * Keeps the keys whose channel reports enabled; among the shown channels only WeChat can be
     * left out, when its app is not found.
     */
    public static List<String> getPaymentSupportList(Context context){
        List<String> paymentArr=new ArrayList<>();
        for (Map.Entry<String,PaymentChannel> entry: paymentChannelMap.entrySet()){
            if (entry.getValue().isEnable(context)){
                paymentArr.add(entry.getKey());
            }

        }

        return paymentArr;
    }

    /**
     *
     * @param activity 必须传入Activity，微信支付时可以更好掌握时间
     * @param isRelease 使用银联支付时调用必须传入是否时release状态
     * @param payWay 支付方式
     * @param payInfo 支付信息
     * @param listener 支付结果回调
     */
    public static void doPayment(
            final Activity activity,Boolean isRelease, String payWay, final String payInfo,
              PayStatusListener listener) {

        final PaymentChannel channel = getPaymentChannel(payWay);

        if(channel != null) {
            if (channel.isEnable(activity)) {
                channel.doPayment(activity,isRelease, payInfo, listener);
            } else {
                // The listener hears about the failure on the calling thread first, then the
                // warning toast is posted to the UI thread whatever thread called doPayment.
                if (listener != null) {
                    listener.onFailure(ErrorCode.ERR_PAYMENT_FAILURE, "支付失败");
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, channel.getDisableWarning(activity), Toast.LENGTH_LONG).show();
                    }
                });

            }
        }else {
            // The message includes the requested key, e.g. payWay "CASH" gives "不支持的支付方式:CASH".
            if (listener != null) {
                listener.onFailure(ErrorCode.ERR_PAYMENT_UNKNOWN_CHANNEL, "不支持的支付方式:"+payWay);
            }
            Log.d(TAG,"pay channel not found :"+payWay);
        }

    }

}
