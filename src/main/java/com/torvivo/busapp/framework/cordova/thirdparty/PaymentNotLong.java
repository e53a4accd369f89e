/*
 * Repeats Payment's channel registry and dispatch with its own separate map and channel instances,
 * minus the console trace lines. Names are looked up in the static map, and registered channels
 * are filtered by isEnable for the support list. doPayment either delegates to the channel or
 * reports failure through the listener.
 */
package com.torvivo.busapp.framework.cordova.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.torvivo.busapp.framework.cordova.thirdparty.payment.AlipayChannel;
import com.torvivo.busapp.framework.cordova.thirdparty.payment.PayStatusListener;
import com.torvivo.busapp.framework.cordova.thirdparty.payment.PaymentChannel;
import com.torvivo.busapp.framework.cordova.thirdparty.payment.WXPayChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cordova.LOG;

/**
 * 支付功能
 */
public class PaymentNotLong {

    public static final String CHANNEL_ALIPAY = "ALIPAY";
    public static final String CHANNEL_WEIXIN = "WXPAY";
    public static final String CHANNEL_JHLPAY = "JHLPAY";

    /**
     * Same tag string as Payment, so debug output from both classes appears under one tag.
     */
    public static final String TAG = "Payment";

    /**
     * Independent of Payment's map; registering a channel in one does not affect the other.
     */
    static Map<String, PaymentChannel> paymentChannelMap = new HashMap<String, PaymentChannel>();


    static {
        paymentChannelMap.put(CHANNEL_WEIXIN, new WXPayChannel());
        paymentChannelMap.put(CHANNEL_ALIPAY, new AlipayChannel());
    }

    /**
     * Unknown or null names yield null, which doPayment treats as an unsupported channel.
     */
    protected static PaymentChannel getPaymentChannel(String channel) {
        return paymentChannelMap.get(channel);
    }

    public static List<String> getPaymentSupportList(Context context) {
        List<String> list = new ArrayList<>();
        // Order follows HashMap iteration, which is unspecified.
        Iterator iterator = paymentChannelMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PaymentChannel> entry = (Map.Entry<String, PaymentChannel>) iterator.next();
            String channelName = entry.getKey();
            PaymentChannel channel = entry.getValue();
            // A registered but disabled channel is left out rather than listed with a flag.
            if (channel.isEnable(context)) {
                list.add(channelName);
            }
        }

        return list;
    }

    public static void doPayment(final Activity activity, String channelName, String requestContent, final PayStatusListener listener) {
        final PaymentChannel channel = getPaymentChannel(channelName);
        if (channel != null) {
            if (channel.isEnable(activity)) {
                // No listener callback is made here; reporting on this path is left to the
                // channel.
                channel.doPayment(activity, requestContent, listener);
            } else {
                if (listener != null) {
                    // The listener gets the failure synchronously on the caller's thread, while
                    // the toast runs later on the UI thread.
                    listener.onFailure("PAYMENT_FAILURE", "\u652f\u4ed8\u5931\u8d25");
                }
                //必须在主线程中执行呀
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast text is whatever the channel returns as its disable warning
                        // for this activity.
                        Toast.makeText(activity, channel.getDisableWarning(activity), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            if (listener != null) {
                // JHLPAY, for example, reaches here because it is never put in the map, and the
                // message ends with ":JHLPAY".
                listener.onFailure("PAYMENT_UNKNOWN_CHANNEL", "\u4e0d\u652f\u6301\u7684\u652f\u4ed8\u65b9\u5f0f:" + channelName);
            }
            LOG.d(TAG, "pay channel not found :%s", channelName);
        }
    }
}
