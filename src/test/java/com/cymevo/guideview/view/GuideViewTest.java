/*
 * Checks under Robolectric that a GuideView built from a JSON rectangle adds exactly one child to
 * the activity's decor view when shown, and that clicking its img_open view both calls the open
 * listener and removes that child again.
 */
package com.cymevo.guideview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.cymevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideViewTest {

    @Test
    public void overlayOpensThroughItsListenerAndGoesAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counted before showing, so both assertions compare against whatever the decor view
        // already holds rather than against a fixed number.
        int children = decor.getChildCount();
        final boolean[] opened = {false};
        GuideView guide = new GuideView(activity, "{\"TOP\":100,\"LEFT\":20,\"RIGHT\":120,\"BOTTOM\":140}");
        guide.setOnOpenClickListener(() -> opened[0] = true);
        guide.showGuideView();
        assertEquals(children + 1, decor.getChildCount());

        decor.findViewById(R.id.img_open).performClick();
        assertTrue(opened[0]);
        assertEquals(children, decor.getChildCount());
    }
}
