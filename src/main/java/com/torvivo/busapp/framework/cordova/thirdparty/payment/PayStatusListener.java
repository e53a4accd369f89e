/*
 * Callbacks reporting one payment's outcome: success, cancellation, or failure with code.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.payment;

/**
 * 支付状态
 * */
public interface PayStatusListener {
    void onSucceed(String info);
    void onCancel();
    void onFailure(String errCode,String info);
}
