package com.torvivo.thirdpayment.model;

/**
 * Payment method keys whose values match the channel keys registered in Payment.
 */
public interface PayWay {
    public static final String PAYWAY_WX="WXPAY";
    public static final String PAYWAY_ALI="ALIPAY";
    public static final String UNIONPAY_SDK="UNIONPAY_SDK";
}
