/*
 * Starts PageNotFoundActivity under Robolectric, checks its layout has the topbar_header view, and
 * expects a click on bwt_top_bar_back to finish the activity.
 */
package com.torderix.metro.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torderix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pipeline end to end: an Activity of the first commit starts with its aapt-built layout. */
@RunWith(RobolectricTestRunner.class)
public class PageNotFoundActivityTest {

    @Test
    public void showsTheTopBarAndBackClosesThePage() {
        PageNotFoundActivity activity = Robolectric.buildActivity(PageNotFoundActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.topbar_header));

        activity.findViewById(R.id.bwt_top_bar_back).performClick();
        // isFinishing turns true once finish() is called, before any destroy.
        assertTrue(activity.isFinishing());
    }
}
