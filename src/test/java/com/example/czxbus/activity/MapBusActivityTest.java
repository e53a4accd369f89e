/*
 * Robolectric tests that open MapBusActivity against the local StubServer and wait for its line
 * name, stations and buses to fill in from asynchronous replies. The tests read the activity's
 * buses, stations and initStation fields directly, so these must stay visible to this package.
 */
package com.example.czxbus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.czxbus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapBusActivityTest {

    /**
     * Polls for up to 15 seconds until at least buses buses, some stations and a line name are
     * present. It idles the main looper between 20ms sleeps so posted callbacks run, and on
     * timeout it fails showing the counts reached.
     */
    private static MapBusActivity open(Intent intent, int buses) throws Exception {
        StubServer.start(StubServer.PORT);
        MapBusActivity activity = Robolectric.buildActivity(MapBusActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 15000;
        TextView lineName = activity.findViewById(R.id.tv_line_name);
        while (activity.buses.size() < buses || activity.stations.isEmpty() || lineName.length() == 0) {
            assertTrue("timed out: " + activity.stations.size() + " stations, " + activity.buses.size() + " buses", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void opensWithTheLineItsStationsAndItsBuses() throws Exception {
        MapBusActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MapBusActivity.class)
                .putExtra("lineId", 12).putExtra("lineDirection", 0).putExtra("selectStation", "S1203"), 2);
        assertEquals("12路", ((TextView) activity.findViewById(R.id.tv_line_name)).getText().toString());
        assertEquals("火车站 → 汽车西站", ((TextView) activity.findViewById(R.id.tv_line_stations)).getText().toString());
        assertEquals(5, activity.stations.size());
        assertEquals("市民广场", activity.initStation.getName());
        assertEquals("浙G12001", activity.buses.get(0).getBusNo());
    }

    @Test
    public void routeWithAnotherApiAndTokenReadsTheCityBusApi() throws Exception {
        MapBusActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MapBusActivity.class)
                .putExtra("lineId", 101).putExtra("lineDirection", 1)
                .putExtra("api", "http://127.0.0.1:18080/city-api").putExtra("token", "other-user-token"), 2);
        assertEquals("1路", ((TextView) activity.findViewById(R.id.tv_line_name)).getText().toString());
        assertEquals(6, activity.stations.size());
    }
}
