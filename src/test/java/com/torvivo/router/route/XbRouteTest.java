/*
 * Loads route_table.json into the XbRoute singleton and checks which Activity class each URL
 * resolves to: host and path with a query, a bare path, a percent-encoded web URL, the pop host
 * and the jhxapp scheme. initRouteTable runs first because every build below reads the table it
 * loaded. The last case navigates an unknown path from a live Activity and reads back the Intent
 * that Robolectric recorded.
 */
package com.torvivo.router.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torvivo.router.model.JumpType;
import com.torvivo.router.model.URLModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XbRouteTest {

    /**
     * Resolves a URL to its target class name with build alone, so no Activity is started.
     */
    private static String target(String url) {
        return XbRoute.getInstance().build(url).getRouteClassInfo().aclass;
    }

    @Test
    public void routeTableTakesEachUrlFormToItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        XbRoute.getInstance().initRouteTable(app, "route_table.json");

        assertEquals("com.example.czxbus.activity.MapBusActivity", target("xbapp://m.torvivo.hk/bus/busMap?option=open&lineId=3"));
        assertEquals("com.torvivo.busapp.direct.activity.TicketDataActivity", target("xbapp://m.torvivo.hk/customLine/ticketDetail?TICKET_TYPE_ID=1"));
        assertEquals("com.torvivo.busapp.direct.activity.DirectActivity", target("xbapp://m.torvivo.hk/customLine"));
        // This URL has another host than the cases above and a percent-encoded url parameter; it
        // is still expected to reach MtbusActivity.
        assertEquals("com.torvivo.busapp.activity.MtbusActivity", target("xbapp://m.router.example/webview/remoteWeb?url=http%3A%2F%2Fa.example%2Fb"));

        URLModel pop = XbRoute.getInstance().build("xbapp://pop/city-app/login.html");
        assertEquals("com.torvivo.busapp.activity.SecondActivity", pop.getRouteClassInfo().aclass);
        assertEquals(JumpType.POP, pop.getJumpType());
        // The pop host is not kept: only the path goes into origin_url, with _bbv=false added as
        // its query.
        assertEquals("/city-app/login.html?_bbv=false", pop.getExtras().getString("origin_url"));
        // The jhxapp form names its page in a url query rather than a path, yet reaches the same
        // SecondActivity as the pop URL.
        assertEquals("com.torvivo.busapp.activity.SecondActivity", target("jhxapp://pushwindows?url=city-app/index.html"));

        // an unknown screen opens the not-found page
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // navigation is given the Activity, so its shadow records the Intent instead of launching
        // anything, and getNextStartedActivity returns it.
        XbRoute.getInstance().build("xbapp://m.router.example/nothere/page").navigation(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torderix.metro.base.PageNotFoundActivity", started.getComponent().getClassName());
    }
}
