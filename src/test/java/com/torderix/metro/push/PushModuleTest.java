/*
 * Checks push setup and delivery under Robolectric. init must store the push client id as the
 * app's push token and start BwtPushService, and running the BwtIntentService it started must keep
 * that token. Payloads are then pushed into BwtPushService, each followed by running the next
 * BwtIntentService start. A Receiver registered on the default EventBus keeps the last PushAdEvent
 * posted.
 */
package com.torderix.metro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.torderix.metro.push.entity.PushAdEvent;
import com.torderix.metro.sharedata.sp.SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration through the Getui stand-in, and a pushed message reaching the app as an event. */
@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {

    public static class Receiver {
        /**
         * Holds only the last event received, or null if none was posted.
         */
        PushAdEvent event;

        @Subscribe
        public void onPush(PushAdEvent event) {
            this.event = event;
        }
    }

    private static Intent nextService(Application app, Class<?> service) {
        // Drains started-service intents in order until one names the wanted class; the others are
        // discarded, so a later search will not see them.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        // Null when no matching start is left.
        return null;
    }

    @Test
    public void registersWithGetuiAndDeliversMessages() {
        Application app = RuntimeEnvironment.getApplication();
        new PushModule().init(app);
        String clientId = PushManager.getInstance().getClientid(app);
        assertEquals(clientId, SharePreference.getInstance().getPushToken());
        assertNotNull(nextService(app, BwtPushService.class));
        // Runs the intent service that init started; the token must still equal the client id
        // afterwards.
        Robolectric.buildIntentService(BwtIntentService.class, nextService(app, BwtIntentService.class)).create().handleIntent();
        assertEquals(clientId, SharePreference.getInstance().getPushToken());

        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        // payloads that are not a message are only logged
        for (String payload : new String[]{"", "null", "{\"type\":\"ad\"}",
                "{\"type\":3,\"title\":\"Ad\",\"content\":\"New line\",\"custom\":{\"city_id\":\"3202\"}}"}) {
            Intent pushed = new Intent(app, BwtPushService.class)
                    .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes())
                    .putExtra(GTIntentService.EXTRA_TASK_ID, "t1")
                    .putExtra(GTIntentService.EXTRA_MESSAGE_ID, "m1");
            // startCommand hands the intent to the service as if the push SDK had delivered it.
            Robolectric.buildService(BwtPushService.class, pushed).create().startCommand(0, 1);
            // Runs the intent service that the push service started for this payload.
            Robolectric.buildIntentService(BwtIntentService.class, nextService(app, BwtIntentService.class)).create().handleIntent();
        }
        EventBus.getDefault().unregister(receiver);

        // The last payload, type 3, supplies the event checked here: its content and its custom
        // city id.
        assertEquals(PushConstants.AD, receiver.event.type);
        assertEquals("New line", receiver.event.content);
        assertEquals("3202", receiver.event.customInfo.getCityId());
        // After init, the application type must read "1".
        assertEquals("1", PushConstants.getApplicationType());
    }
}
