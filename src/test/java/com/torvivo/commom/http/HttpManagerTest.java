/*
 * Sends a signed fare request through HttpManager to the stub server and records the CallBack
 * methods in order. A known line must give start, then success with the day's fare, then
 * completed. An unknown line must give start and then an error carrying its code. HttpManager must
 * be initialized with the application and given its base URL and token before post is used.
 */
package com.torvivo.commom.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.torvivo.commom.http.callback.CallBack;
import com.torvivo.commom.http.exception.HttpServiceException;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.RequestUtil;
import com.torvivo.commom.http.network.bean.TodayPriceResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /** Posts a signed JSON body for a line's fare and records the callbacks in order. */
    private List<String> post(int line) throws Exception {
        // A TreeMap keeps its keys sorted, so the map that is signed and then serialized has a
        // fixed key order.
        Map<String, Object> query = new TreeMap<>();
        query.put("SUB_ROUTEID", line);
        query.put("BUS_DIRECTION", 0);
        // SIGN is added after signing, so the signature covers only the two query fields.
        query.put("SIGN", RequestUtil.sign(query));
        final List<String> calls = new ArrayList<>();
        HttpManager.post("line/price/today").upJson(JSON.toJSONString(query)).execute(new CallBack<TodayPriceResp.BODYBean>() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSuccess(TodayPriceResp.BODYBean body) {
                calls.add("success " + body.getPRICE());
            }

            @Override
            public void onError(HttpServiceException e) {
                calls.add("error " + e.getCode());
            }

            @Override
            public void onCompleted() {
                calls.add("completed");
            }
        });
        // Stops on completed or on any error entry. String.valueOf renders the whole list, e.g.
        // [start, error 000001], so the contains check finds an error anywhere in it. The limit is
        // 500 passes of 10 ms, about 5 seconds.
        for (int i = 0; i < 500 && !calls.contains("completed") && !String.valueOf(calls).contains("error"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return calls;
    }

    @Test
    public void postsToTheBaseUrlAndHandsTheBodyToTheCallback() throws Exception {
        StubServer.start(StubServer.PORT);
        Application app = RuntimeEnvironment.getApplication();
        HttpManager.init(app);
        HttpManager.getInstance().setBaseUrl(NetWorkConstant.getNetApi(app)).setToken("any");

        List<String> calls = post(101);
        assertEquals("start", calls.get(0));
        // fare 2, weekend fare 1 (stubs/data/citybus.txt)
        DayOfWeek day = LocalDate.now(ZoneId.of("GMT+08:00")).getDayOfWeek();
        // The weekday is taken in GMT+08:00, not the machine's zone, so near midnight the expected
        // fare can differ from the local calendar.
        boolean weekend = day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
        assertEquals(weekend ? "success 1" : "success 2", calls.get(1));
        assertEquals("completed", calls.get(2));

        List<String> failed = post(999);
        assertEquals("error 000001", failed.get(1));
        // Two entries show that onCompleted had not run by the time the error arrived.
        assertEquals(2, failed.size());
    }
}
