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

    @Test
    public void opensWithTheLineItsStationsAndItsBuses() throws Exception {
        StubServer.start(StubServer.PORT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapBusActivity.class)
                .putExtra("lineId", 12).putExtra("lineDirection", 0).putExtra("selectStation", "S1203");
        MapBusActivity activity = Robolectric.buildActivity(MapBusActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (activity.buses.size() < 2) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("12路", ((TextView) activity.findViewById(R.id.tv_line_name)).getText().toString());
        assertEquals("火车站 → 汽车西站", ((TextView) activity.findViewById(R.id.tv_line_stations)).getText().toString());
        assertEquals(5, activity.stations.size());
        assertEquals("市民广场", activity.initStation.getName());
        assertEquals("浙G12001", activity.buses.get(0).getBusNo());
    }
}
