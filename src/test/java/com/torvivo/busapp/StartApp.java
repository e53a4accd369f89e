/*
 * Starts the app as a fresh install would and prints what appears, asserting nothing. MainActivity
 * is set up, the consent dialog's text and both button labels are printed, the agree button is
 * clicked, and the fragment in page_container is described. When that fragment is the tab page,
 * the tab names are printed with the selected one in brackets and the shown child fragment is
 * described. The title and the last URL loaded into its web view end the output.
 */
package com.torvivo.busapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvivo.busapp.activity.MainActivity;
import com.torvivo.busapp.framework.fragment.TabFragment;
import com.torvivo.busapp.framework.widget.CustomTabBar;
import com.torvivo.commom.view.toolbar.CustomTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, for the README: `mvn -B test -Dtest=StartApp`. Starts the Application
 * (XBApp) and the launcher (MainActivity) on a fresh install, as a device would, and prints what
 * the screen shows: the consent dialog, then, once agreed, the tab page and its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during set-up so the consent dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " with " + dialog.getClass().getSimpleName());
        // Every line of the text is indented, so multi-line text nests under the Screen line.
        System.out.println("  " + ((TextView) dialog.findViewById(R.id.wenben)).getText().toString().replace("\n", "\n  "));
        TextView agree = dialog.findViewById(R.id.agreeTv);
        System.out.println("  [" + ((TextView) dialog.findViewById(R.id.notagreeTv)).getText() + "] [" + agree.getText() + "]");
        System.out.println("User taps [" + agree.getText() + "]");
        agree.performClick();
        // Lets the work started by the click finish before the page container is read.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " with " + page.getClass().getSimpleName());
        if (page instanceof TabFragment) {
            CustomTabBar bar = page.getView().findViewById(R.id.bottom_navigation_bar);
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < bar.getTabitemList().size(); i++) {
                // The selected tab is bracketed: with tabs A, B and C and position 1 selected, the
                // line reads " A [B] C".
                tabs.append(i == bar.getCurrentSelectedPosition() ? " [" + bar.getTabName(i) + "]" : " " + bar.getTabName(i));
            }
            System.out.println("  tab bar:" + tabs);
            // From here on page is the fragment shown inside the tab page, so the title bar and
            // web view are looked up in it.
            page = page.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content);
            System.out.println("  shown tab: " + page.getClass().getSimpleName());
        }
        CustomTitleBar title = page.getView().findViewById(R.id.toolbar);
        WebView webView = page.getView().findViewById(100); // id set by CordovaFragment.createViews
        // The title bar may be absent, in which case a dash is printed.
        System.out.println("  title bar: " + (title == null ? "-" : title.getTitleView().getText()));
        System.out.println("  web page: " + shadowOf(webView).getLastLoadedUrl());
    }
}
