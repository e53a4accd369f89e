/*
 * Shared set-up for the direct-bus tests. start() brings up StubServer on its port, fixes
 * DirectApi's clock at 06:00 today in GMT+8, and stores a session value so requests go out as a
 * signed-in user. call() sends one request through DirectNet and blocks in await(), running the
 * main looper until success or failure fills the result. lock() and order() build on call() to
 * make orders, and withText() finds views by their text for the screens' checks.
 */
package com.torvivo.busapp.direct.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvivo.busapp.direct.bean.OrderAddBean;
import com.torvivo.busapp.direct.bean.RouteLockSeatBean;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;
import com.torvivo.commom.user.MainSetting;

import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.DirectApi;
import stubserver.StubServer;

/** The direct-bus tests' stand-in server, signed-in user and waiting for replies. */
final class DirectServer {
    /**
     * All dates use this one zone, so today() and the fixed clock agree whatever zone the machine
     * runs in.
     */
    static final ZoneId ZONE = ZoneId.of("GMT+08:00");

    /** Starts the server at 06:00 of today (GMT+8), before the day's departures, for a signed-in user. */
    static void start() throws Exception {
        StubServer.start(StubServer.PORT);
        // DirectApi reads this static clock. Fixing it before the day's departures keeps every one
        // of them in the future.
        DirectApi.clock = Clock.fixed(today().atTime(6, 0).atZone(ZONE).toInstant(), ZONE);
        MainSetting.setValue(RuntimeEnvironment.getApplication(), "XIAOBUSESSION", "session-of-this-machine");
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    /** Runs the main looper, where replies are delivered, until the condition holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Makes at most 600 rounds of idling plus a 10 ms sleep, about six seconds in all, because
        // replies come from other threads and are posted to the main looper.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle before the check, so a reply that lands during the final sleep still
        // counts. A timeout then fails the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** One request through the app's own client. */
    static <T> T call(Class<T> type, String path, Map<Object, Object> map) throws InterruptedException {
        // A one-element array lets the anonymous callback write the result.
        final Object[] result = new Object[1];
        DirectNet<T> net = new DirectNet<>();
        net.requestHandleTrackData(RuntimeEnvironment.getApplication(), type, "custom-line-api/" + path, map);
        net.setDialogListener(new NetCallback() {
            @Override
            public void success(Object t) {
                result[0] = t;
            }

            @Override
            public void failure(Object t) {
                result[0] = t;
            }
        });
        // A failure also ends the wait. type.cast then throws if the failure object is not of the
        // requested type.
        await(() -> result[0] != null);
        return type.cast(result[0]);
    }

    static RouteLockSeatBean lock(int planId, LocalDate date, int dateType, int count) throws InterruptedException {
        Map<Object, Object> map = new HashMap<>();
        map.put("DATE", date.toString());
        map.put("DEPART_PLAN_ID", planId);
        map.put("TAKE_BUS_PEOPLE_COUNT", count);
        map.put("TICKET_DATE_TYPE", dateType);
        return call(RouteLockSeatBean.class, "route/lockSeat", map);
    }

    /** An order made on a new seat lock, left unpaid; its ORDER_NO. */
    static String order(int planId, LocalDate date, int dateType, int count) throws InterruptedException {
        Map<Object, Object> map = new HashMap<>();
        map.put("PAYMENT", "WXPAY");
        // Every order takes a new seat lock, and the lock's PRETEND_ORDER_ID ties the order to it.
        // PAYMENT is always WXPAY, and the order stays unpaid until a test pays it.
        map.put("PRETEND_ORDER_ID", lock(planId, date, dateType, count).getBODY().getPRETEND_ORDER_ID());
        return call(OrderAddBean.class, "order/add", map).getBODY().getORDER_NO();
    }

    /** The first view under root showing this text. */
    static View withText(View root, String text) {
        // Searches depth-first with children in order, so the first match in layout order wins.
        // The whole text must be equal, not just contain the string.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
