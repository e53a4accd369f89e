/*
 * Opens the direct-bus home through the app's router and checks its lists against the server
 * DirectServer starts before each test: the route list, the bought-tickets list, and the order
 * record with its refund. Orders are made through DirectServer and paid through DirectApi before
 * the screen opens, so the lists have rows to show. Replies arrive on the main looper, so every
 * check on loaded content waits through await. Rows are found by their text with withText and
 * clicked through tapRow.
 */
package com.torvivo.busapp.direct.activity;

import static com.torvivo.busapp.direct.activity.DirectServer.await;
import static com.torvivo.busapp.direct.activity.DirectServer.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.common.BundleIntercept;
import com.torvivo.busapp.direct.bean.OrderDetailBean;
import com.torvivo.router.route.XbRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.DirectApi;

@RunWith(RobolectricTestRunner.class)
public class DirectActivityTest {

    @Before
    public void setUp() throws Exception {
        DirectServer.start();
    }

    /** The direct-bus home as a link opens it, with the tab the link names. */
    private DirectActivity open(String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router, with BundleIntercept, turns the xbapp link into an Intent for
        // DirectActivity. Robolectric only records it on the host, so it is replayed into a built
        // Activity.
        XbRoute.getInstance().setInterceptor(new BundleIntercept()).build(link).navigation(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DirectActivity.class, started).setup().get();
    }

    private static void tapRow(View text) {
        View row = text;
        // Walks up from the matched text to the item_all row, which holds the click listener. The
        // text must sit inside such a row.
        while (row.getId() != R.id.item_all) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void routeListOpensARoute() throws Exception {
        DirectActivity activity = open("xbapp://m.torvivo.hk/customLine");
        View page = activity.findViewById(R.id.pageContainer);
        // Waits for the first route to appear, and the second is then expected from the same load.
        await(() -> withText(page, "定制1线") != null);
        assertNotNull(withText(page, "定制2线"));

        tapRow(withText(page, "定制1线"));
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectDataActivity.class.getName(), route.getComponent().getClassName());
        // Route 101 opens with lineType 1 and routeType 2, the same extras DirectDataActivityTest
        // passes when it opens this route.
        assertEquals(101, route.getExtras().getInt("lineId"));
        assertEquals(1, route.getExtras().getInt("lineType"));
        assertEquals(2, route.getExtras().getInt("routeType"));
    }

    @Test
    public void aRecreatedHomeHoldsItsPageOnce() throws Exception {
        // recreate() destroys and rebuilds the Activity. The rebuilt home must not add a second
        // page fragment next to the one the framework restores.
        DirectActivity activity = Robolectric.buildActivity(DirectActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void myTicketsListABoughtTicket() throws Exception {
        // DirectServer.order takes plan, date, date type and seat count: plan 1031 tomorrow, type
        // 1, one seat, then paid so it shows as bought.
        String orderNo = DirectServer.order(1031, DirectServer.today().plusDays(1), 1, 1);
        assertTrue(DirectApi.pay(orderNo));

        DirectActivity activity = open("xbapp://m.torvivo.hk/customLine/ticketList");
        View page = activity.findViewById(R.id.pageContainer);
        await(() -> withText(page, "定制2线") != null);
        tapRow(withText(page, "定制2线"));
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDataActivity.class.getName(), ticket.getComponent().getClassName());
        assertTrue(ticket.getExtras().getLong("ticketTypeId") > 0);
        // Compared to the ticketState the route link in UrlInterceptTest carries, this one comes
        // from the list row of the paid, future ticket.
        assertEquals(1, ticket.getExtras().getInt("ticketState"));
    }

    @Test
    public void orderRecordOpensAnOrderThatRefundsItsTickets() throws Exception {
        String orderNo = DirectServer.order(1021, DirectServer.today().plusDays(2), 1, 2);
        assertTrue(DirectApi.pay(orderNo));

        DirectActivity activity = open("xbapp://m.torvivo.hk/customLine");
        // tabRecord switches the home to the order record list.
        activity.findViewById(R.id.tabRecord).performClick();
        View page = activity.findViewById(R.id.pageContainer);
        await(() -> withText(page, "定制1线 日票") != null);
        tapRow(withText(page, "定制1线 日票"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketHistoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(orderNo, started.getExtras().getString("orderId"));

        TicketHistoryActivity history = Robolectric.buildActivity(TicketHistoryActivity.class, started).setup().get();
        View refund = history.findViewById(R.id.refundTicket);
        await(() -> refund.getVisibility() == View.VISIBLE);
        assertEquals("已支付", ((TextView) history.findViewById(R.id.orderStatus)).getText().toString());
        refund.performClick();
        // The confirm dialog's evaluation button confirms the refund, and the history screen
        // finishes once the refund reply is handled.
        ShadowDialog.getLatestDialog().findViewById(R.id.evaluation).performClick();
        await(history::isFinishing);

        Map<Object, Object> map = new HashMap<>();
        map.put("ORDER_NO", orderNo);
        // The order is read back from the server through the app's own client, so the refund must
        // have reached the server and not only changed the screen.
        OrderDetailBean.BODYBean order = DirectServer.call(OrderDetailBean.class, "order/detail", map).getBODY();
        assertEquals(-22, order.getPAY_STATE());
        assertEquals(0, order.getCAN_REFUND());
    }
}
