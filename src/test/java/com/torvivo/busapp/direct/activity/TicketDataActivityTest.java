/*
 * Exercises the ticket detail page against the stub server. Each test orders and pays a ticket
 * through DirectServer and DirectApi, then opens the page as a pushed link does through XbRoute.
 * The tests then drive refund, manual check and rating, rebooking, per-day cancellation, scan
 * pushes and a switch to another ticket. Outcomes are read from the page's views after awaiting
 * server round trips. A rebooking is also confirmed by reading the ticket back from the server.
 */
package com.torvivo.busapp.direct.activity;

import static com.torvivo.busapp.direct.activity.DirectServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.torvivo.busapp.R;
import com.torvivo.busapp.common.BundleIntercept;
import com.torvivo.busapp.direct.bean.OrderDetailBean;
import com.torvivo.busapp.direct.bean.TicketDataBean;
import com.torvivo.busapp.framework.push.ReceivePushIntentService;
import com.torvivo.router.route.XbRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import stubserver.DirectApi;

@RunWith(RobolectricTestRunner.class)
public class TicketDataActivityTest {

    @Before
    public void setUp() throws Exception {
        DirectServer.start();
    }

    /** A paid ticket of this departure (a day ticket unless a type is given); its TICKET_TYPE_ID. */
    private static long ticket(int planId, LocalDate date) throws Exception {
        return ticket(planId, date, 1);
    }

    /**
     * Orders and pays, then reads the order's first TICKET_TYPE_ID from order/detail. If pay
     * fails, the test stops here. As the tests' type checks show, dateType 1 gives a day ticket
     * ("日票") and 2 a weekly one ("周票").
     */
    private static long ticket(int planId, LocalDate date, int dateType) throws Exception {
        String orderNo = DirectServer.order(planId, date, dateType, 1);
        assertTrue(DirectApi.pay(orderNo));
        Map<Object, Object> map = new HashMap<>();
        map.put("ORDER_NO", orderNo);
        return DirectServer.call(OrderDetailBean.class, "order/detail", map).getBODY().getTICKET_TYPE_IDS().get(0);
    }

    /** The ticket page as a pushed link opens it, once the ticket is shown. */
    private static TicketDataActivity open(long ticketTypeId) throws Exception {
        // The plain host activity only receives the routed start. The intent it captures, built
        // from the link's TICKET_TYPE_ID and TICKET_STATE, is then built into the real page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XbRoute.getInstance().setInterceptor(new BundleIntercept())
                .build("xbapp://m.torvivo.hk/customLine/ticketDetail?TICKET_TYPE_ID=" + ticketTypeId + "&TICKET_STATE=1")
                .navigation(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        TicketDataActivity activity = Robolectric.buildActivity(TicketDataActivity.class, started).setup().get();
        // The page fills its fields from a server reply, so it counts as shown once the ticket
        // type text is no longer empty.
        await(() -> !text(activity, R.id.ticketType).isEmpty());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ticketShowsItsBoardingCodeAndRefunds() throws Exception {
        // A ticket for tomorrow shows its QR panel and a code text starting with "T". Refunding
        // goes through the submit button and then the dialog's confirm (id evaluation). The cancel
        // panel then reads "已退款" and the submit button is gone.
        TicketDataActivity activity = open(ticket(1011, DirectServer.today().plusDays(1)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.includeQr).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.qrCode)).getDrawable());
        assertTrue(text(activity, R.id.qrStr).startsWith("T"));
        assertEquals("日票", text(activity, R.id.ticketType));

        activity.findViewById(R.id.btnSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.evaluation).performClick();
        await(() -> activity.findViewById(R.id.includeCancel).getVisibility() == View.VISIBLE);
        assertEquals("已退款", text(activity, R.id.ticketStatus2Str));
        assertEquals(View.GONE, activity.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void manualCheckPassesTheRideThenItIsRated() throws Exception {
        // Today's ticket keeps its rating button hidden until the ride has been checked.
        TicketDataActivity activity = open(ticket(1011, DirectServer.today()));
        assertEquals(View.GONE, activity.findViewById(R.id.appraisal).getVisibility());

        // A manual check confirmed in its dialog must show "验票通过" in the status panel and reveal
        // the rating button. Rating 4 and confirming hides the button again, so a ride is rated
        // once.
        activity.findViewById(R.id.manualTicket).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.evaluation).performClick();
        await(() -> "验票通过".equals(text(activity, R.id.ticketSuccessStr)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.includeStatus).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appraisal).getVisibility());

        activity.findViewById(R.id.appraisal).performClick();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rgb_ping)).setRating(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.evaluation).performClick();
        await(() -> activity.findViewById(R.id.appraisal).getVisibility() == View.GONE);
    }

    @Test
    public void rebookingMovesTheTicketToAnotherDeparture() throws Exception {
        // Rebooking opens the route page in model 1. Choosing the 08:10 departure and buying leads
        // to an order page whose submit reads "立即改签".
        long ticketTypeId = ticket(1011, DirectServer.today().plusDays(5));
        TicketDataActivity ticket = open(ticketTypeId);
        ticket.findViewById(R.id.btnRebook).performClick();
        Intent started = shadowOf(ticket).getNextStartedActivity();
        assertEquals(1, started.getExtras().getInt("model"));

        DirectDataActivity route = Robolectric.buildActivity(DirectDataActivity.class, started).setup().get();
        DirectDataActivityTest.departure(route, "08:10").performClick();
        Intent orderIntent = DirectDataActivityTest.buy(route);
        OrderDataActivity order = Robolectric.buildActivity(OrderDataActivity.class, orderIntent).setup().get();
        assertEquals("立即改签", text(order, R.id.btnSubmit));
        order.findViewById(R.id.agreeIv).performClick();
        order.findViewById(R.id.btnSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.evaluation).performClick();
        // Waiting on the ticket page covers the server reply. By then the order and route pages
        // must already be finishing too.
        await(ticket::isFinishing);
        assertTrue(order.isFinishing());
        assertTrue(route.isFinishing());

        Map<Object, Object> map = new HashMap<>();
        map.put("TICKET_STATE", 1);
        map.put("TICKET_TYPE_ID", ticketTypeId);
        map.put("DEPART_TIME", 0);
        // Reading the same TICKET_TYPE_ID back shows it moved to 08:10 and marked with IS_REBOOK
        // 1.
        TicketDataBean.BODYBean moved = DirectServer.call(TicketDataBean.class, "ticket/detail", map).getBODY();
        assertEquals("08:10", moved.getDEPART_TIME_HHMM());
        assertEquals(1, moved.getIS_REBOOK());
    }

    @Test
    public void aDayWithoutDepartureShowsWhy() throws Exception {
        // route 102's departure does not run two days from now (stubs/data/direct-bus.json)
        LocalDate stop = DirectServer.today().plusDays(2);
        // with(MONDAY) gives the Monday of stop's Monday-to-Sunday week, so the weekly ticket
        // covers stop. For example, when stop is a Monday, monday is that same day.
        LocalDate monday = stop.with(DayOfWeek.MONDAY);
        TicketDataActivity activity = open(ticket(1031, monday, 2));
        assertEquals("周票", text(activity, R.id.ticketType));

        activity.findViewById(R.id.carTime).performClick();
        RecyclerView days = ShadowDialog.getLatestDialog().findViewById(R.id.dateRecycler);
        // The dialog's day list starts at the later of that Monday and today, so stop's row index
        // is the day count between them. For example, if today is Wednesday, stop is Friday and
        // monday lies before today, so the index is 2. The wait below lets that many rows appear.
        int index = (int) ChronoUnit.DAYS.between(monday.isBefore(DirectServer.today()) ? DirectServer.today() : monday, stop);
        await(() -> days.getChildCount() > index);
        days.getChildAt(index).performClick();
        // Choosing that day reloads the ticket for it, showing "今日已取消发车" in the cancel panel.
        await(() -> "今日已取消发车".equals(text(activity, R.id.ticketStatus2Str)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.includeCancel).getVisibility());

        activity.findViewById(R.id.cancelreason).performClick();
        // The reason dialog is filled from a server reply, so the test waits until its reason text
        // view exists.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.reasonStr) != null);
        assertEquals("道路施工，当日停运", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reasonStr)).getText().toString());
    }

    @Test
    public void aScanPushForTheShownTicketShowsItScanned() throws Exception {
        // A day ticket on plan 1021 for tomorrow shows its QR panel before the scan push arrives.
        long ticketTypeId = ticket(1021, DirectServer.today().plusDays(1));
        TicketDataActivity activity = open(ticketTypeId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.includeQr).getVisibility());
        pushScanned(activity, ticketTypeId);
        // The QR state already reads "扫码成功" (with the status panel hidden): wait for the panel.
        await(() -> activity.findViewById(R.id.includeStatus).getVisibility() == View.VISIBLE);
        assertEquals("扫码成功", text(activity, R.id.ticketSuccessStr));
    }

    @Test
    public void aNewTicketOnAScannedDayTicketShowsItsOwnCodeAndDays() throws Exception {
        // A weekly ticket on plan 1011 and a day ticket on plan 1021. After the day ticket is
        // scanned, switching to the weekly one through onNewIntent must bring back the QR panel
        // and re-enable the date picker, so no scanned state may carry over.
        long weekly = ticket(1011, DirectServer.today().plusDays(1), 2), day = ticket(1021, DirectServer.today().plusDays(1));
        TicketDataActivity activity = open(day);
        pushScanned(activity, day);
        await(() -> activity.findViewById(R.id.includeStatus).getVisibility() == View.VISIBLE);

        activity.onNewIntent(new Intent().putExtra("ticketTypeId", weekly).putExtra("ticketState", 1));
        await(() -> "周票".equals(text(activity, R.id.ticketType)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.includeQr).getVisibility());
        assertTrue(activity.findViewById(R.id.carTime).isEnabled());
    }

    /** The push that tells the app the ticket's ride was scanned. */
    private static void pushScanned(TicketDataActivity activity, long ticketTypeId) throws Exception {
        // The push names the ride by TICKET_ID, not by TICKET_TYPE_ID, so the ride id is read from
        // ticket/detail first.
        Map<Object, Object> map = new HashMap<>();
        map.put("TICKET_STATE", 1);
        map.put("TICKET_TYPE_ID", ticketTypeId);
        map.put("DEPART_TIME", 0);
        long rideId = DirectServer.call(TicketDataBean.class, "ticket/detail", map).getBODY().getTICKET_ID();
        // Every field of the payload is sent as a JSON string, including the ride id.
        String push = "{\"tid\":\"90201\",\"TICKET_ID\":\"" + rideId + "\",\"DESTROY_TYPE\":\"1\"}";
        // The message goes through the push service's receive method with the ticket page as
        // context, as the push SDK would deliver it.
        Robolectric.buildService(ReceivePushIntentService.class).create().get().onReceiveMessageData(activity,
                new GTTransmitMessage("app", "task", "message", push.getBytes("UTF-8"), "com.torvivo.busapp", "client"));
    }
}
