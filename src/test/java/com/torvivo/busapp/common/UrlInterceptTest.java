/*
 * Calls UrlIntercept.urlIntercept with links of each kind against plain host Activities and reads
 * the Intent each link started from the host's shadow. The return value says whether the link was
 * taken over: true for app links and tel:, false for an ordinary web page.
 */
package com.torvivo.busapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.torvivo.busapp.direct.activity.TicketDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlInterceptTest {

    /**
     * A page's app link opens the routed screen with the link's data as its extras and closes the
     * page; a route without a screen opens the location settings; tel: dials; other links stay.
     */
    @Test
    public void linksOpenTheirScreens() {
        Activity page = Robolectric.setupActivity(Activity.class);
        // The link's query keys become typed extras under new names. TICKET_TYPE_ID=7 arrives as
        // the long ticketTypeId, and TICKET_STATE=2 as the int ticketState.
        assertTrue(UrlIntercept.urlIntercept("xbapp://m.torvivo.hk/customLine/ticketDetail?TICKET_TYPE_ID=7&TICKET_STATE=2&ROUTE_NAME=A1", page));
        Intent ticket = shadowOf(page).getNextStartedActivity();
        assertEquals(TicketDataActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals(7L, ticket.getLongExtra("ticketTypeId", 0));
        assertEquals(2, ticket.getIntExtra("ticketState", 0));
        assertTrue(page.isFinishing());

        // A fresh host is used because the first one is already finishing.
        Activity other = Robolectric.setupActivity(Activity.class);
        assertTrue(UrlIntercept.urlIntercept("xbapp://m.torvivo.hk/gps", other));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(other).getNextStartedActivity().getAction());
        assertTrue(UrlIntercept.urlIntercept("tel:10086", other));
        assertEquals(Intent.ACTION_DIAL, shadowOf(other).getNextStartedActivity().getAction());
        assertFalse(UrlIntercept.urlIntercept("https://www.example.com/page.html", other));
    }
}
