/*
 * Starts killSelfService with a delay and the app's package name, then advances the main looper's
 * clock. It checks that MainActivity is launched only after the delay and that the service stops
 * itself.
 */
package com.torvivo.commom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class killSelfServiceTest {

    @Test
    public void relaunchesTheAppAfterTheDelayAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, killSelfService.class)
                .putExtra("Delayed", 3000L)
                .putExtra("PackageName", app.getPackageName());
        ServiceController<killSelfService> controller = Robolectric.buildService(killSelfService.class, start).create().startCommand(0, 1);

        // 2000 ms is still before the 3000 ms delay, so nothing is launched yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The clock now stands at 3500 ms, past the delay, so the posted launch runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.torvivo.busapp.activity.MainActivity", launched.getComponent().getClassName());
        // isStoppedBySelf is true only if the service called stopSelf.
        assertEquals(true, shadowOf(controller.get()).isStoppedBySelf());
    }
}
