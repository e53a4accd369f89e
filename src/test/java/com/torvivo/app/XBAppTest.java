/*
 * Checks that the push SDK waits for consent. On the first start of a fresh install no push client
 * id exists. After the first-open flag is cleared and onCreate runs again, a client id exists and
 * both push services appear among the started services.
 */
package com.torvivo.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.torvivo.busapp.framework.push.PushService;
import com.torvivo.busapp.framework.push.ReceivePushIntentService;
import com.torvivo.commom.user.MainSetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XBAppTest {

    @Test
    public void consentedSdksStartOnlyOnceTheConsentIsStored() {
        XBApp app = (XBApp) RuntimeEnvironment.getApplication();
        // The first start (fresh install) leaves push to the consent dialog.
        assertNull(PushManager.getInstance().getClientid(app));

        // Clearing the first-open flag records the consent that the next start checks.
        MainSetting.setAppOpenFirst(app, false);
        app.onCreate(); // the next start of the app
        assertNotNull(PushManager.getInstance().getClientid(app));
        List<String> started = new ArrayList<>();
        // Drains every started-service intent, so the order in which the app starts the services
        // does not matter.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(PushService.class.getName()));
        assertTrue(started.toString(), started.contains(ReceivePushIntentService.class.getName()));
    }
}
