/*
 * Runs the third-party payment flow against a local StubServer. A pre-order fails without a
 * session, then succeeds once MainSetting holds XIAOBUSESSION, and the order info it returns is
 * used as the order id for the payment calls. Every listener only appends a string to the shared
 * results list. next() pumps the main looper until one arrives, so each request is followed by
 * exactly one next(), in order. The server is started and HttpManager initialised before the first
 * request.
 */
package com.torvivo.thirdpayment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torvivo.commom.http.HttpManager;
import com.torvivo.commom.user.MainSetting;
import com.torvivo.thirdpayment.model.ErrorCode;
import com.torvivo.thirdpayment.model.ThirdPayReq;
import com.torvivo.thirdpayment.payment.PayStatusListener;
import com.torvivo.thirdpayment.payment.PreOrderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.ThirdPayApi;

@RunWith(RobolectricTestRunner.class)
public class ThirdPaymentServiceTest {
    /**
     * Shared by all listeners; next() takes entries oldest first, so they are checked in the order
     * the callbacks ran.
     */
    private final List<String> results = new ArrayList<>();

    private final PayStatusListener payListener = new PayStatusListener() {
        @Override
        public void onSucceed(String msg) {
            results.add("paid " + msg);
        }

        @Override
        public void onFailure(String errCode, String errMsg) {
            results.add("failed " + errCode);
        }

        @Override
        public void onCancel() {
            results.add("cancelled");
        }
    };

    /**
     * Waits up to about 5 seconds (500 rounds of idling the main looper plus a 10 ms sleep) for a
     * result, then removes the oldest. If none has come, remove(0) on the empty list throws
     * IndexOutOfBoundsException and the test fails.
     */
    private String next() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.remove(0);
    }

    @Test
    public void orderIsMadeOnTheServerAndStaysUnpaidThroughTheChannel() throws Exception {
        StubServer.start(StubServer.PORT);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpManager.init(activity.getApplication());
        ThirdPaymentService service = ThirdPaymentService.getInstance();

        service.doPreOreder(activity, false, new ThirdPayReq("T1", "SKU1", 2.5, "UNIONPAY_SDK"), new PreOrderListener() {
            @Override
            public void onPreorder(String orderInfo) {
                results.add(orderInfo);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                results.add("failed " + errMsg);
            }
        });
        // This first listener records errMsg rather than errCode, so the check is on the message
        // text.
        assertEquals("failed Missing SessionId", next());

        MainSetting.setValue(activity, "XIAOBUSESSION", "session-of-this-machine");
        service.doPreOreder(activity, false, new ThirdPayReq("T1", "SKU1", 2.5, "UNIONPAY_SDK"), new PreOrderListener() {
            @Override
            public void onPreorder(String orderInfo) {
                results.add(orderInfo);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                results.add("failed " + errCode);
            }
        });
        // With the session set, the listener receives the order info, which the calls below pass
        // on as the order id.
        String orderId = next();

        // the UnionPay plugin is not here: the order stays unpaid
        service.doPayment(activity, false, orderId, "UNIONPAY_SDK", payListener);
        assertEquals("failed " + ErrorCode.ERR_PAYMENT_FAILURE, next());

        // Once ThirdPayApi.pay has run for this order, a second payment of the same order is
        // expected to fail with ERR_HTTP_ORDER_ALREADY_PAID.
        ThirdPayApi.pay(orderId);
        service.doPayment(activity, false, orderId, "UNIONPAY_SDK", payListener);
        assertEquals("failed " + ErrorCode.ERR_HTTP_ORDER_ALREADY_PAID, next());
        // O999 was not returned by any pre-order here; it is expected to give
        // ERR_HTTP_ORDER_NOTEXIST, on the ALIPAY channel this time.
        service.doPayment(activity, false, "O999", "ALIPAY", payListener);
        assertEquals("failed " + ErrorCode.ERR_HTTP_ORDER_NOTEXIST, next());
    }
}
