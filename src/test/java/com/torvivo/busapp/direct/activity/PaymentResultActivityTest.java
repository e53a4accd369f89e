/*
 * Checks how the payment result page polls order state on the stub server. Before payment, the
 * page shows the querying text with a "继续查询" retry button. After DirectApi marks the order paid, a
 * retry shows success and offers a return trip. Choosing the return trip finishes the page and
 * makes an open route page swap its ends. The page is opened directly with the extras the order
 * page sends.
 */
package com.torvivo.busapp.direct.activity;

import static com.torvivo.busapp.direct.activity.DirectServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.DirectApi;

@RunWith(RobolectricTestRunner.class)
public class PaymentResultActivityTest {

    @Before
    public void setUp() throws Exception {
        DirectServer.start();
    }

    private static String text(PaymentResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidOrderIsFoundOnTheNextQueryAndOffersTheReturnTrip() throws Exception {
        // A route page is opened and waited on until it shows its start stop, so the later
        // return-trip click has a live route page to update.
        DirectDataActivity route = DirectDataActivityTest.open(0, 0);
        await(() -> "北湖公园".equals(((TextView) route.findViewById(R.id.startSite)).getText().toString()));
        // The order is placed but not paid, so the first state reply finds it unpaid.
        String orderNo = DirectServer.order(1011, DirectServer.today().plusDays(4), 1, 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentResultActivity.class);
        intent.putExtra("OrderId", orderNo);
        intent.putExtra("payType", "WXPAY");
        intent.putExtra("paymentStr", "{}");
        PaymentResultActivity activity = Robolectric.buildActivity(PaymentResultActivity.class, intent).setup().get();
        // the layout already reads "querying": the first state reply hides the pay data
        await(() -> activity.findViewById(R.id.payData).getVisibility() == View.INVISIBLE);
        assertEquals("购票结果查询中...", text(activity, R.id.payStatus));
        assertEquals("继续查询", text(activity, R.id.scenesTwo));

        // Payment is made only after the first reply is shown, so only the retry click can
        // discover it.
        assertTrue(DirectApi.pay(orderNo));
        activity.findViewById(R.id.scenesTwo).performClick();
        await(() -> "购票成功".equals(text(activity, R.id.payStatus)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scenesTwo).getVisibility());
        assertEquals("购买返程", text(activity, R.id.scenesTwo));

        // The return-trip click finishes this page at once, and the route page must then show the
        // other end, "科技园", as its start.
        activity.findViewById(R.id.scenesTwo).performClick();
        assertTrue(activity.isFinishing());
        await(() -> "科技园".equals(((TextView) route.findViewById(R.id.startSite)).getText().toString()));
    }

    @Test
    public void queryingAgainBeforeTheFirstReplyQueries() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentResultActivity.class);
        intent.putExtra("OrderId", DirectServer.order(1011, DirectServer.today().plusDays(4), 1, 1));
        intent.putExtra("payType", "WXPAY");
        // create() alone, not setup(): the retry click comes before the page is started or
        // resumed, and possibly before any state reply. The query must still run and hide the pay
        // data.
        PaymentResultActivity activity = Robolectric.buildActivity(PaymentResultActivity.class, intent).create().get();
        activity.findViewById(R.id.scenesTwo).performClick();
        await(() -> activity.findViewById(R.id.payData).getVisibility() == View.INVISIBLE);
    }
}
