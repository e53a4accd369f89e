/*
 * Checks StatusBarCompat on a plain activity. Colouring the status bar twice leaves a tagged view
 * in the decor view with the last colour and sets the translucent-status flag. setTranslucent with
 * false then clears that flag.
 */
package com.torvivo.commom.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarCompatTest {

    @Test
    public void colourIsOneViewAtTheTopAndTranslucencyCanBeUndone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarCompat.setStatusBarColor(activity, Color.RED);
        StatusBarCompat.setStatusBarColor(activity, Color.BLUE);
        View bar = activity.getWindow().getDecorView().findViewWithTag("ghStatusBarView");
        assertNotNull(bar);
        // The tagged view carries the colour of the last call, not the first.
        assertEquals(Color.BLUE, ((ColorDrawable) bar.getBackground()).getColor());
        int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Masking with the flag isolates its bit: the result is the flag when it is set and 0 when
        // it is not.
        assertEquals(flag, activity.getWindow().getAttributes().flags & flag);

        StatusBarCompat.setTranslucent(activity.getWindow(), false);
        assertEquals(0, activity.getWindow().getAttributes().flags & flag);
    }
}
