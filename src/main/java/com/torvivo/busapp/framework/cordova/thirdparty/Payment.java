/*
 * Dispatches payment requests to channel implementations looked up by name in a static map. The
 * map is filled once at class load with the WXPAY and ALIPAY channels. getPaymentSupportList
 * reports which registered channels say they are enabled. doPayment either hands the request to
 * the channel or reports a failure through the listener. JHLPAY has no map entry, so requests for
 * it take the unknown-channel path.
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
public class Payment {

    public static final String CHANNEL_ALIPAY = "ALIPAY";
    public static final String CHANNEL_WEIXIN = "WXPAY";
    public static final String CHANNEL_JHLPAY = "JHLPAY";

    public static final String TAG = "Payment";

    /**
     * Keys are the CHANNEL_* names and lookups are case-sensitive, so "wxpay" finds nothing.
     */
    static Map<String, PaymentChannel> paymentChannelMap = new HashMap<String, PaymentChannel>();

    static {
        paymentChannelMap.put(CHANNEL_WEIXIN, new WXPayChannel());
        paymentChannelMap.put(CHANNEL_ALIPAY, new AlipayChannel());
    }

    /**
     * Returns null for any unregistered name, including null.
     */
    protected static PaymentChannel getPaymentChannel(String channel) {
        return paymentChannelMap.get(channel);
    }

    public static List<String> getPaymentSupportList(Context context) {
        List<String> list = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of the returned list should not be
        // relied on.
        Iterator iterator = paymentChannelMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PaymentChannel> entry = (Map.Entry<String, PaymentChannel>) iterator.next();
            String channelName = entry.getKey();
            PaymentChannel channel = entry.getValue();
            // Only channels whose isEnable check passes for this context are listed; an empty list
            // means none are usable.
            if (channel.isEnable(context)) {
                list.add(channelName);
            }
        }

        return list;
    }

    public static void doPayment(final Activity activity, String channelName, String requestContent, final PayStatusListener listener) {
        // These console lines mark which branch ran, by the suffix 111, 222 or 333.
        System.out.println("\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25:");
        final PaymentChannel channel = getPaymentChannel(channelName);
        if (channel != null) {
            if (channel.isEnable(activity)) {
                System.out.println("\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25:111");
                // On this path the method makes no listener callback of its own; result reporting
                // is left to the channel.
                channel.doPayment(activity, requestContent, listener);
            } else {
                System.out.println("\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25:222");
                if (listener != null) {
                    // The listener is told first, on the calling thread, before the warning toast
                    // is posted.
                    listener.onFailure("PAYMENT_FAILURE", "\u652f\u4ed8\u5931\u8d25");
                }
                //必须在主线程中执行呀
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // channel and activity are final so this Runnable can capture them; the
                        // text comes from the channel's own disable warning.
                        Toast.makeText(activity, channel.getDisableWarning(activity), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            System.out.println("\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25:333");
            if (listener != null) {
                // The message appends the requested name, so a null name appears as "null".
                listener.onFailure("PAYMENT_UNKNOWN_CHANNEL", "\u4e0d\u652f\u6301\u7684\u652f\u4ed8\u65b9\u5f0f:" + channelName);
            }
            LOG.d(TAG, "pay channel not found :%s", channelName);
        }
    }
}
