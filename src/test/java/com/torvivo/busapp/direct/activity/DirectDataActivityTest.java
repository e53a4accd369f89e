/*
 * Opens the route detail for route 101 and checks that choosing a departure and a seat count, then
 * buying, locks seats and opens the order page with that lock. The static helpers open, departure
 * and buy are package-visible so other direct-bus tests can drive the same screen.
 * DirectServer.start runs before each test, so the day's departures are listed as seen from 06:00.
 */
package com.torvivo.busapp.direct.activity;

import static com.torvivo.busapp.direct.activity.DirectServer.await;
import static com.torvivo.busapp.direct.activity.DirectServer.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.RouteLockSeatBean;
import com.torvivo.busapp.direct.fragment.DayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DirectDataActivityTest {

    @Before
    public void setUp() throws Exception {
        DirectServer.start();
    }

    /** Route 101 in direction 1, as a row of the route list opens it. */
    static DirectDataActivity open(int model, long ticketId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectDataActivity.class);
        intent.putExtra("lineId", 101);
        intent.putExtra("lineType", 1);
        intent.putExtra("routeType", 2);
        intent.putExtra("lineName", "定制1线");
        intent.putExtra("model", model);
        intent.putExtra("TICKET_ID", ticketId);
        return Robolectric.buildActivity(DirectDataActivity.class, intent).setup().get();
    }

    /** The row of the day ticket's departure at this time, once listed. */
    static View departure(DirectDataActivity activity, String time) throws Exception {
        View day = null;
        // The day-ticket page is a DayFragment among the Activity's fragments. The last one found
        // is used, and day stays null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DayFragment) {
                day = f.getView();
            }
        }
        // Copied to a local that is never reassigned, so the lambda below can capture it.
        View page = day;
        await(() -> withText(page, time) != null);
        View row = withText(page, time);
        // Climbs to the RecyclerView's direct child, the item view whose click selects the
        // departure.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Buy, confirmed; the order page that the seat lock opens. */
    static Intent buy(DirectDataActivity activity) throws Exception {
        activity.findViewById(R.id.buyTicket).performClick();
        // The evaluation button confirms the purchase. The seat-lock request then runs, and its
        // reply starts the order page.
        ShadowDialog.getLatestDialog().findViewById(R.id.evaluation).performClick();
        // peek checks without consuming, so get can still return the Intent afterwards.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aDepartureTakenLocksItsSeatsForTheOrder() throws Exception {
        DirectDataActivity activity = open(0, 0);
        await(() -> "北湖公园".equals(((TextView) activity.findViewById(R.id.startSite)).getText().toString()));
        assertEquals("科技园", ((TextView) activity.findViewById(R.id.endSite)).getText().toString());
        assertEquals("2站", ((TextView) activity.findViewById(R.id.stationNum)).getText().toString());

        View row = departure(activity, "07:30");
        // A seat is added before the departure is chosen and again after. The count reads 1 then
        // 2, so choosing a departure keeps the count.
        activity.findViewById(R.id.ticketAdd).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.btnNub)).getText().toString());
        row.performClick();
        activity.findViewById(R.id.ticketAdd).performClick();
        assertEquals("2", ((TextView) activity.findViewById(R.id.btnNub)).getText().toString());

        Intent order = buy(activity);
        assertEquals(OrderDataActivity.class.getName(), order.getComponent().getClassName());
        // DATE is today, because DirectServer fixes the clock at 06:00 today, and the 07:30
        // departure is plan 1011.
        assertEquals(DirectServer.today().toString(), order.getExtras().getString("DATE"));
        assertEquals(1011, order.getExtras().getInt("DEPART_PLAN_ID"));
        RouteLockSeatBean.BODYBean lock = ((RouteLockSeatBean) order.getExtras().getSerializable("data")).getBODY();
        // The order page's PRETEND_ORDER_ID must match the one in the lock it was handed.
        assertEquals(order.getExtras().getString("PRETEND_ORDER_ID"), lock.getPRETEND_ORDER_ID());
        assertEquals(2, lock.getTAKE_BUS_PEOPLE_COUNT());
        assertEquals(2, lock.getSEAT_NO_LIST().size());
        // The two seats get a seat number each, and PAY_PRICE is the total the server returns for
        // them.
        assertEquals(1000, lock.getPAY_PRICE());
    }
}
