/*
 * Checks that a connectivity broadcast with no active network reaches EventBus subscribers as a
 * network-off event. The nested subscriber records what it is given. The test registers it, clears
 * the active network in the Robolectric connectivity shadow and sends the broadcast. It then
 * drains the main looper so the receiver runs, and only after that unregisters and reads the
 * recorded event.
 */
package com.torderix.metro.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.torderix.metro.sharedata.event.DeviceStateChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiver that the base module registers at start turns a connectivity change into an event. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateChangeReceiverTest {

    /**
     * Holds only the last event delivered. If nothing was posted the field stays null, and the
     * assertions below fail with a NullPointerException rather than an assertion message.
     */
    public static class Receiver {
        DeviceStateChangeEvent event;

        @Subscribe
        public void onChange(DeviceStateChangeEvent event) {
            this.event = event;
        }
    }

    @Test
    public void postsTheNetworkStateOnAConnectivityChange() {
        Application app = RuntimeEnvironment.getApplication();
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the case the receiver must report as OFF.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is queued on the paused main looper, so idling it runs the receiver while
        // the subscriber is still registered.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(receiver);

        assertEquals(DeviceStateChangeEvent.StateType.NETWORK, receiver.event.stateType);
        assertEquals(DeviceStateChangeEvent.State.OFF, receiver.event.state);
    }
}
