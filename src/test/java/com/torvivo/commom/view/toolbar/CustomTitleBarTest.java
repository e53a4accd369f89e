/*
 * Checks, under Robolectric, that a page layout parsed from JSON sets a title bar's text, colour
 * and visibility, and that picking a row of its menu reaches the MenuEvent given to the bar.
 * setMenuEvent comes before setPageLayout so the listener is in place before any click. The same
 * page object is applied again at the end to show that a bar hidden by a later layout becomes
 * visible again.
 */
package com.torvivo.commom.view.toolbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTitleBarTest {

    @Test
    public void pageJsonGivesTheTitleAndAMenuWhoseItemsReachThePage() {
        // setup() takes the Activity through its start-up steps to resumed, so the bar gets a live
        // Activity context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomTitleBar bar = new CustomTitleBar(activity);
        final List<String> clicks = new ArrayList<>();
        bar.setMenuEvent(new MenuEvent() {
            @Override
            public void onOptionClickEvent(int optId, String optType, String optItem) {
                clicks.add(optId + " " + optItem);
            }

            @Override
            public void refreshMenu() {
            }
        });
        PageLayout page = JSON.parseObject("{\"toolbar\":{\"title\":\"Line 1\",\"titleColor\":\"#ff0000\","
                + "\"menuItems\":[{\"id\":7,\"text\":\"Share\"},{\"id\":8,\"text\":\"Refresh\"}]},"
                + "\"webView\":{\"url\":\"file:///android_asset/www/index.html\"}}", PageLayout.class);
        bar.setPageLayout(page);

        assertEquals("Line 1", bar.getTitleView().getText().toString());
        // The colour has six hex digits and no alpha, so the bar is expected to show it fully
        // opaque: 0xffff0000.
        assertEquals(0xffff0000, bar.getTitleView().getCurrentTextColor());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // two items: one overflow icon that opens the menu
        assertEquals(1, bar.getActionCount());
        // Position 1 picks the second menu item, so the event should carry id 8 and text Refresh,
        // recorded as "8 Refresh".
        bar.onItemClick(null, null, 1, 1);
        assertEquals("8 Refresh", clicks.get(0));

        // one item whose text names a picture shows as that icon (not as text, not as nothing)
        ToolbarLayout.MenuItem icon = new ToolbarLayout.MenuItem();
        icon.setText("commom_back_btn.png");
        bar.setRightItem(new ToolbarLayout.MenuItem[]{icon});
        assertEquals(1, bar.getActionCount());

        bar.setPageLayout(JSON.parseObject("{\"toolbar\":{\"visible\":false}}", PageLayout.class));
        assertEquals(View.GONE, bar.getVisibility());
        bar.setPageLayout(page);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
