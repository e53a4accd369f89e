/*
 * Robolectric tests of the order screen, each opened on a seat lock made through DirectServer.
 * Paying through one channel leads to the result screen while the server still reports state "1".
 * Backing out of the screen releases the locked seats. Another channel opens a web pay page before
 * the result screen. A last test only checks that three dialogs accept a title. Server state is
 * read back through DirectServer.call, and asynchronous steps are waited out with await.
 */
package com.torvivo.busapp.direct.activity;

import static com.torvivo.busapp.direct.activity.DirectServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.activity.WebViewActivity;
import com.torvivo.busapp.direct.bean.OrderStateBean;
import com.torvivo.busapp.direct.bean.RouteDetailBean;
import com.torvivo.busapp.direct.bean.RouteLockSeatBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderDataActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the local server before each test; open and seatsLeft both depend on it.
        DirectServer.start();
    }

    /** The order page as the route page opens it on a seat lock. */
    private static OrderDataActivity open(int planId, LocalDate date, int count) throws Exception {
        // Locks count seats on the plan for the date; the returned bean becomes the screen's data
        // extra and supplies the pretend order id.
        RouteLockSeatBean lock = DirectServer.lock(planId, date, 1, count);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDataActivity.class);
        intent.putExtra("data", lock);
        // model 0 and TICKET_ID 0L are the same in every test.
        intent.putExtra("model", 0);
        intent.putExtra("DEPART_PLAN_ID", planId);
        intent.putExtra("TICKET_ID", 0L);
        intent.putExtra("DATE", date.toString());
        intent.putExtra("PRETEND_ORDER_ID", lock.getBODY().getPRETEND_ORDER_ID());
        return Robolectric.buildActivity(OrderDataActivity.class, intent).setup().get();
    }

    /**
     * Looks up the plan's sellable seat count in the route detail list for route 101, direction 1,
     * and fails with the plan id if the plan is not listed.
     */
    private static int seatsLeft(int planId, LocalDate date) throws Exception {
        Map<Object, Object> map = new HashMap<>();
        // Asks for one page of up to 100 plans, so the plan under test must appear on page 1.
        map.put("PAGE_CAPACITY", 100);
        map.put("PAGE_INDEX", 1);
        map.put("DATE", date.toString());
        map.put("DIRECTION", 1);
        map.put("ROUTE_ID", 101);
        map.put("TICKET_DATE_TYPE", 1);
        for (RouteDetailBean.BODYBean.LISTBean plan : DirectServer.call(RouteDetailBean.class, "route/detail", map).getBODY().getLIST()) {
            if (plan.getDEPART_PLAN_ID() == planId) {
                return plan.getCAN_SELL_SEAT_COUNT();
            }
        }
        throw new AssertionError(planId);
    }

    @Test
    public void payingTheOrderShowsItsResultUnpaid() throws Exception {
        OrderDataActivity activity = open(1011, DirectServer.today().plusDays(1), 1);
        // A one-seat lock on plan 1011 is priced at 5.00.
        assertEquals("￥5.00", ((TextView) activity.findViewById(R.id.payPrice)).getText().toString());

        activity.findViewById(R.id.btnSubmit).performClick();
        // Submitting before ticking the agreement only shows this toast.
        assertEquals("请阅读并同意《购票说明》", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.agreeIv).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();
        // Picks the channel in the payment dialog, then confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechatIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.payNext).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("WXPAY", result.getExtras().getString("payType"));
        Map<Object, Object> map = new HashMap<>();
        map.put("ORDER_NO", result.getExtras().getString("OrderId"));
        // The server must still report state "1" for the order after this flow.
        assertEquals("1", DirectServer.call(OrderStateBean.class, "order/state", map).getBODY().getORDER_STATE());
    }

    @Test
    public void leavingTheOrderReleasesItsSeats() throws Exception {
        LocalDate date = DirectServer.today().plusDays(3);
        OrderDataActivity activity = open(1012, date, 2);
        // Locking two seats on plan 1012 for that date must leave none to sell.
        assertEquals(0, seatsLeft(1012, date));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Choosing to leave in the dialog that the back key opened must finish the screen and
        // release the lock.
        ShadowDialog.getLatestDialog().findViewById(R.id.returnTv).performClick();
        await(activity::isFinishing);
        int left = 0;
        // The seats come back asynchronously, so the count is polled for up to 6 s until it
        // returns to 2.
        for (long end = System.currentTimeMillis() + 6000; left != 2 && System.currentTimeMillis() < end; ) {
            left = seatsLeft(1012, date);
        }
        assertEquals(2, left);
    }

    @Test
    public void digitalRmbIsPaidInItsPageThenTheResultShows() throws Exception {
        OrderDataActivity activity = open(1021, DirectServer.today().plusDays(1), 1);
        activity.findViewById(R.id.agreeIv).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();
        // Confirms without picking a channel; for plan 1021 this must lead to JHPAY.
        ShadowDialog.getLatestDialog().findViewById(R.id.payNext).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("JHPAY", page.getExtras().getString("PAYMENT"));
        // The page must load the local server's pay url.
        assertTrue(page.getExtras().getString("content").startsWith("http://127.0.0.1:18080/custom-line-api/pay/jh"));
        // Closing the pay page must send the order screen on to the result screen, carrying the
        // same order number.
        Robolectric.buildActivity(WebViewActivity.class, page).setup().get().finish();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(page.getExtras().getString("ORDER_NO"), result.getExtras().getString("OrderId"));
    }

    /** The direct-bus dialogs take a title before they are shown. */
    @Test
    public void theDialogsTakeATitle() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        // Each dialog must accept setTitle before it is shown; the test passes as long as nothing
        // throws.
        new com.torvivo.busapp.direct.dialog.CarShiftDialog(activity).setTitle("班次");
        new com.torvivo.busapp.direct.dialog.ManualTicketDialog(activity).setTitle("验票");
        new com.torvivo.busapp.direct.dialog.RebookDialog(activity).setTitle("改签");
    }
}
