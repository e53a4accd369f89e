/*
 * Builds a WeChat request bundle, starts WXEntryActivity with it and checks that the activity goes
 * on to start MainActivity.
 */
package com.torvivo.busapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.torvivo.busapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat's request, as it starts the app's entry class with one, brings up the app's launcher. */
    @Test
    public void messageFromWeChatOpensTheApp() {
        Bundle request = new Bundle();
        // toBundle writes the request's fields into the bundle, which is then handed over as the
        // intent's extras.
        new GetMessageFromWX.Req().toBundle(request);
        // setup runs create, start and resume, so any launch made in these steps is recorded
        // before the assertion.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(request)).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
