/*
 * Checks that WXPayChannel reports a payment's outcome to its PayStatusListener. The outcome can
 * arrive in three ways: as WeChat's response delivered through WXPayEntryActivity.onResp, as a
 * result broadcast with no status, or as order info lacking the WeChat fields. Each test starts a
 * payment on a plain activity, then idles the main looper so the posted outcome is delivered
 * before result[0] is read.
 */
package com.torvivo.busapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torvivo.thirdpayment.payment.PayStatusListener;
import com.torvivo.thirdpayment.payment.WXPayChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Order JSON carrying every field a WeChat pay request is built from; the values are only
     * placeholders for the call.
     */
    private static final String ORDER = "{\"appid\":\"wx0test\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
            + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1\",\"sign\":\"s1\"}";

    /** WeChat's answer to a payment reaches the channel waiting for it. */
    @Test
    public void payResultReachesTheWaitingChannel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final String[] result = new String[1];
        new WXPayChannel().doPayment(activity, true, ORDER, recordInto(result));
        PayResp resp = new PayResp();
        resp.errCode = WXPayChannel.RSP_CANCEL;
        // The entry activity passes the response on to the channel that is waiting for a result.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        // A response code of RSP_CANCEL ends in onCancel.
        assertEquals("cancel", result[0]);
    }

    /** A result broadcast without a status fails the payment. */
    @Test
    public void aResultWithoutStatusFailsThePayment() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final String[] result = new String[1];
        new WXPayChannel().doPayment(activity, true, ORDER, recordInto(result));
        // The broadcast is limited to this app's package and carries no status extra, which the
        // test expects to fail with code -1.
        activity.sendBroadcast(new Intent(WXPayChannel.WXPAY_RESULT_ACTION).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failure -1", result[0]);
    }

    /** Order info without the WeChat fields fails the payment and closes the waiting dialog. */
    @Test
    public void incompleteOrderInfoFailsThePayment() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final String[] result = new String[1];
        // Sets the static startFirstStartWeixinPay flag before this payment; the other tests leave
        // it unchanged.
        WXPayChannel.startFirstStartWeixinPay = true;
        new WXPayChannel().doPayment(activity, true, "{\"appid\":\"wx0test\"}", recordInto(result));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failure -1", result[0]);
        // The waiting dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A listener that writes which of its callbacks ran into result[0]. */
    private static PayStatusListener recordInto(final String[] result) {
        // Each callback overwrites result[0], so the last one to run wins. A failure records its
        // error code, for example "failure -1".
        return new PayStatusListener() {
            @Override
            public void onSucceed(String msg) {
                result[0] = "succeed";
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                result[0] = "failure " + errCode;
            }

            @Override
            public void onCancel() {
                result[0] = "cancel";
            }
        };
    }
}
