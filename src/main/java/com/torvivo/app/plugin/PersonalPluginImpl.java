/*
 * Cordova plugin base for this app's own actions. personalPlugin registers the riding-code action,
 * and getRidingCode hands its work to Cordova's thread pool. doPayment maps the payment listener's
 * three outcomes onto the JS callback.
 */
package com.torvivo.app.plugin;

import com.alibaba.fastjson.JSON;
import com.torvivo.busapp.framework.cordova.EasySWCordovaPlugin;
import com.torvivo.busapp.framework.cordova.FailedResponse;
import com.torvivo.busapp.utils.FaMaUtil;
import com.torvivo.thirdpayment.ThirdPaymentService;
import com.torvivo.thirdpayment.payment.PayStatusListener;

import org.apache.cordova.CallbackContext;

/**
 * Base of the app's own plugins (SystemPlugin, ThirdPartyPlugin): the actions of this app that no
 * shared plugin has, registered by {@link #personalPlugin()}, and the order payment.
 */
public class PersonalPluginImpl extends EasySWCordovaPlugin {
    public static final String ACT_RIDING_CODE = "getRidingCode";

    /**
     * Pairs the action name with the method name getRidingCode, so renaming that method means
     * changing this string too.
     */
    protected void personalPlugin() {
        registerMethod(ACT_RIDING_CODE, "getRidingCode");
    }

    /** The riding QR code of the user, as {"RIDING_CODE": Base64 image}; keys and cards are renewed once if needed. */
    public void getRidingCode(final String userId, final CallbackContext callbackContext) {
        // Runs off Cordova's WebView thread so the key and card renewal can block; the result goes
        // back only through callbackContext.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                FaMaUtil.riseRidingCode(callbackContext, userId, true);
            }
        });
    }

    /** Pays the order through the channel payId (ALIPAY, WXPAY, UNIONPAY_SDK) of the payment server. */
    public void doPayment(String orderId, String payId, final CallbackContext context) {
        ThirdPaymentService.getInstance().doPayment(cordova.getActivity(), true, orderId, payId, new PayStatusListener() {
            @Override
            public void onSucceed(String msg) {
                context.success(msg);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // Failure and cancel both end in error with a FailedResponse JSON, so the page
                // tells them apart only by its content; success passes msg as it is.
                context.error(JSON.toJSONString(new FailedResponse(errCode, errMsg)));
            }

            @Override
            public void onCancel() {
                context.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
            }
        });
    }
}
