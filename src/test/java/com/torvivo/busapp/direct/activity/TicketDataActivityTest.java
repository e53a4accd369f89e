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

import com.torvivo.busapp.R;
import com.torvivo.busapp.common.BundleIntercept;
import com.torvivo.busapp.direct.bean.OrderDetailBean;
import com.torvivo.busapp.direct.bean.TicketDataBean;
import com.torvivo.router.route.XbRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import stubserver.DirectApi;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class) // TEMP
public class TicketDataActivityTest {

    @Before
    public void setUp() throws Exception {
        DirectServer.start();
    }

    /** A paid day ticket of this departure; its TICKET_TYPE_ID. */
    private static long ticket(int planId, LocalDate date) throws Exception {
        String orderNo = DirectServer.order(planId, date, 1, 1);
        assertTrue(DirectApi.pay(orderNo));
        Map<Object, Object> map = new HashMap<>();
        map.put("ORDER_NO", orderNo);
        return DirectServer.call(OrderDetailBean.class, "order/detail", map).getBODY().getTICKET_TYPE_IDS().get(0);
    }

    /** The ticket page as a pushed link opens it, once its boarding code shows. */
    private static TicketDataActivity open(long ticketTypeId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XbRoute.getInstance().setInterceptor(new BundleIntercept())
                .build("xbapp://m.torvivo.hk/customLine/ticketData?TICKET_TYPE_ID=" + ticketTypeId + "&TICKET_STATE=1")
                .navigation(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        TicketDataActivity activity = Robolectric.buildActivity(TicketDataActivity.class, started).setup().get();
        await(() -> activity.findViewById(R.id.includeQr).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ticketShowsItsBoardingCodeAndRefunds() throws Exception {
        TicketDataActivity activity = open(ticket(1011, DirectServer.today().plusDays(1)));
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
        TicketDataActivity activity = open(ticket(1011, DirectServer.today()));
        assertEquals(View.GONE, activity.findViewById(R.id.appraisal).getVisibility());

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
        await(ticket::isFinishing);
        assertTrue(order.isFinishing());
        assertTrue(route.isFinishing());

        Map<Object, Object> map = new HashMap<>();
        map.put("TICKET_STATE", 1);
        map.put("TICKET_TYPE_ID", ticketTypeId);
        map.put("DEPART_TIME", 0);
        TicketDataBean.BODYBean moved = DirectServer.call(TicketDataBean.class, "ticket/detail", map).getBODY();
        assertEquals("08:10", moved.getDEPART_TIME_HHMM());
        assertEquals(1, moved.getIS_REBOOK());
    }
}
