/*
 * Pushes payloads through the real push path (PushService started with the push SDK's extras, then
 * ReceivePushIntentService) and checks where each message lands. A message whose type has a
 * registered listener goes to that listener. Otherwise the app's main page is opened at the
 * message's target. push is public so other tests can deliver pushes the same way.
 */
package com.torvivo.busapp.framework.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.torvivo.busapp.activity.MainActivity;
import com.torvivo.busapp.framework.push.PushListener.IPushListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceivePushIntentServiceTest {

    /** Sends the payload down the push channel as PrivacyDialog registers it, up to the app's intent service. */
    public static void push(String payload) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Initialising the SDK and registering the intent service queue service starts that are
        // not part of the message.
        PushManager.getInstance().initialize(app, PushService.class);
        PushManager.getInstance().registerPushIntentService(app, ReceivePushIntentService.class);
        // Each call pops one started service, so the loop empties the queue and the next read only
        // sees what PushService hands on.
        while (shadowOf(app).getNextStartedService() != null) {
            // the client-id notice and the channel's start
        }
        // Carries the payload as UTF-8 bytes with task and message ids, under the extras the SDK's
        // intent service reads.
        Intent received = new Intent(app, PushService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes("UTF-8"))
                .putExtra(GTIntentService.EXTRA_TASK_ID, "task1")
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, "msg1");
        Robolectric.buildService(PushService.class, received).create().startCommand(0, 1);
        // PushService forwards the message by starting another service, and that intent is handled
        // synchronously by ReceivePushIntentService.
        Intent handedOn = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ReceivePushIntentService.class, handedOn).create().handleIntent();
    }

    @Test
    public void aMessageGoesToTheListenersOfItsTypeElseItsPageOpens() throws Exception {
        final List<String> heard = new ArrayList<>();
        IPushListener listener = new IPushListener() {
            @Override
            public void onPushMessage(PushMessage pushMessage, String pushData) {
                heard.add(pushMessage.getMessage() + "|" + pushData);
            }
        };
        ReceivePushIntentService.addPushListener("90801", listener);
        // payloads that hold no message are passed over
        push("");
        push("null");
        String ticket = "{\"tid\":\"90801\",\"message\":\"checked\",\"gotourl\":\"https://example.org/a\"}";
        push(ticket);
        // The listener gets the parsed message field and the raw payload, so the first entry is
        // "checked|" followed by the whole ticket.
        assertEquals("checked|" + ticket, heard.get(0));
        ReceivePushIntentService.removePushListener("90801", listener);

        push("{\"tid\":\"90301\",\"message\":\"news\",\"gotourl\":\"push?page=city-app&url=news.html\"}");
        // With no listener for 90301, the push opens MainActivity instead.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The removed listener hears nothing more, so the list still has one entry.
        assertEquals(1, heard.size());
        assertEquals("xbapp://open/city-app/news.html", opened.getStringExtra("GOTO_URL"));
    }
}
