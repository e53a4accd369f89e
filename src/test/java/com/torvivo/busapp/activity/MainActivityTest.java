/*
 * Boots MainActivity under Robolectric and checks its launch paths: first-run privacy consent, the
 * bottom-tab home and its web pages, deep links and GOTO_URL extras, msx links passed on by
 * RouteDispatchActivity, scripts forwarded to the shown page, and a stored splash ad. Each test
 * builds the launcher through start(), which keeps the controller so that close() can tear it down
 * afterwards. Tests that must skip the consent dialog first store consent with
 * MainSetting.setAppOpenFirst. Pages are never rendered, so the assertions read the last URL
 * handed to each web view's shadow.
 */
package com.torvivo.busapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.torderix.router.RouteDispatchActivity;
import com.torvivo.busapp.R;
import com.torvivo.busapp.db.AdverDao;
import com.torvivo.busapp.framework.fragment.SimplePageFragment;
import com.torvivo.busapp.framework.fragment.TabFragment;
import com.torvivo.busapp.framework.fragment.TopTabFragment;
import com.torvivo.busapp.framework.widget.CustomTabBar;
import com.torvivo.busapp.view.PrivacyDialog;
import com.torvivo.commom.http.network.bean.SplashAdBean;
import com.torvivo.commom.user.MainSetting;
import com.torvivo.commom.view.toolbar.CustomTitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        return start(null);
    }

    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the work the launcher queued on the main looper during setup, such as fragment
        // commits, so the dialog or first page exists before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Destroyed, the launcher leaves the router's page stack (AppManager) for the next test. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static Fragment page(MainActivity activity) {
        // page_container holds the launcher's single top-level page. That is a TabFragment for the
        // tabs, a SimplePageFragment for a deep link, or nothing while consent is pending.
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
    }

    @Test
    public void freshInstallAsksConsentThenShowsTabPageWithItsFirstCordovaPage() {
        MainActivity activity = start();
        // getLatestDialog returns the last dialog Robolectric saw shown. On a fresh install this
        // is the consent dialog, and no page is attached until it is answered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        assertNull(page(activity));

        dialog.findViewById(R.id.agreeTv).performClick();
        // Lets the work started by the agree click finish before the page is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // Consent is stored by turning the first-open flag false, and later launches read this
        // flag to skip the dialog.
        assertFalse(MainSetting.getAppOpenFirst(activity));
        TabFragment tab = (TabFragment) page(activity);
        CustomTabBar bar = tab.getView().findViewById(R.id.bottom_navigation_bar);
        assertEquals(3, bar.getTabitemList().size());
        assertEquals("首页", bar.getTabName(0));
        // The tab page shows the current tab's fragment in fl_fragment_content, and for tab 0 that
        // fragment is a plain web page.
        Fragment first = tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content);
        assertTrue(first instanceof SimplePageFragment);
        // CordovaFragment.createViews gives the page's web view the id 100.
        WebView webView = first.getView().findViewById(100);
        assertEquals("file:///android_asset/www/city-app/home.html", shadowOf(webView).getLastLoadedUrl());

        // The page's UIPlugin hides the tab bar through MainActivity.tabbarHandler.
        Message msg = new Message();
        // The handler reads only the boolean isTabbar from the message data. False hides the bar
        // as GONE, not INVISIBLE.
        Bundle b = new Bundle();
        b.putBoolean("isTabbar", false);
        msg.setData(b);
        MainActivity.tabbarHandler.sendMessage(msg);
        // sendMessage only queues the message, so the bar changes once the looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void theConsentDialogsAgreementPageShowsItsBackButtonWhichGoesBack() {
        MainActivity activity = start();
        // wenben is the dialog's body text. Its first ClickableSpan is the link that opens the
        // agreement, and calling onClick on it acts as a tap on those words.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.wenben);
        Spanned links = (Spanned) text.getText();
        links.getSpans(0, links.length(), ClickableSpan.class)[0].onClick(text);
        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityController<SecondActivity> agreement = Robolectric.buildActivity(SecondActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // CustomTitleBar tags its left button LEFT_BTN. Checking that the drawable came from
        // DEFAULT_LEFT_ICON proves the back icon is actually set.
        ImageView back = agreement.get().findViewById(R.id.toolbar).findViewWithTag("LEFT_BTN");
        assertEquals(CustomTitleBar.DEFAULT_LEFT_ICON, shadowOf(back.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertTrue(agreement.get().isFinishing());
        // This Activity was built here and not through the test's controller, so it is torn down
        // here.
        agreement.pause().stop().destroy();
    }

    @Test
    public void decliningConsentClosesTheApp() {
        MainActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.notagreeTv).performClick();
        // Declining finishes the launcher and leaves the first-open flag true, so the next launch
        // asks again.
        assertTrue(activity.isFinishing());
        assertTrue(MainSetting.getAppOpenFirst(activity));
    }

    @Test
    public void storedConsentGoesStraightToTheTabsAndGoHomeSelectsTheTopTabPage() {
        // Consent is stored before launch, so no dialog appears and the tabs come up at once.
        MainSetting.setAppOpenFirst(RuntimeEnvironment.getApplication(), false);
        MainActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        TabFragment tab = (TabFragment) page(activity);

        // PageManager.goHome hands "select=2" to the launcher as index 1: the "出行" top-tab page.
        activity.goHome(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        // The tab page shows and hides its tab fragments rather than replacing them, so the
        // selected tab is the fragment that is not hidden.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shown = f;
            }
        }
        assertTrue(shown instanceof TopTabFragment);
        ViewPager pager = shown.getView().findViewById(R.id.viewPager_topTab);
        // The top-tab page has two pager pages. The first is a web page whose view, like the other
        // pages here, has id 100.
        assertEquals(2, pager.getAdapter().getCount());
        // The fragment's view is read from getItem's result, so this relies on the adapter
        // returning the instance the pager attached.
        SimplePageFragment line = (SimplePageFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals("file:///android_asset/www/city-app/busline.html",
                shadowOf((WebView) line.getView().findViewById(100)).getLastLoadedUrl());
    }

    @Test
    public void deepLinkOpensItsPageInsteadOfTheTabs() {
        MainSetting.setAppOpenFirst(RuntimeEnvironment.getApplication(), false);
        // The path after the host gives the module and page. /city-app/mine.html loads that file
        // from the web assets in place of the tabs.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jdxapp://open/city-app/mine.html"));
        MainActivity activity = start(intent);
        SimplePageFragment shown = (SimplePageFragment) page(activity);
        assertEquals("file:///android_asset/www/city-app/mine.html",
                shadowOf((WebView) shown.getView().findViewById(100)).getLastLoadedUrl());
    }

    @Test
    public void aModuleGotoWithAnEmptyParameterOpensItsPage() {
        MainSetting.setAppOpenFirst(RuntimeEnvironment.getApplication(), false);
        // GOTO_URL is a query-style string. The trailing empty from= must not stop module and page
        // from being read, and it opens the same page as the deep link above.
        MainActivity activity = start(new Intent().putExtra("GOTO_URL", "module=city-app&page=mine&from="));
        SimplePageFragment shown = (SimplePageFragment) page(activity);
        assertEquals("file:///android_asset/www/city-app/mine.html",
                shadowOf((WebView) shown.getView().findViewById(100)).getLastLoadedUrl());
    }

    @Test
    public void msxDeepLinksOpenTheirTargetOverTheTabs() {
        MainSetting.setAppOpenFirst(RuntimeEnvironment.getApplication(), false);
        // Each pair holds an msx link and the class name of the screen it must open on top of the
        // launcher.
        String[][] links = {{"msx://m.app.example/main/tab?url=BWTLanguagePage", "com.torderix.metro.language.LanguageActivity"},
                {"msx://m.app.example/webview?url=http://127.0.0.1:18080/news", AppBrowserActivity.class.getName()}};
        for (String[] link : links) {
            // Each pass builds a new launcher, so the previous one is destroyed first. The @After
            // close() then ends the last one.
            if (controller != null) {
                close();
            }
            // RouteDispatchActivity receives the raw link and forwards it to the launcher. The
            // Intent it starts is replayed into a new MainActivity.
            RouteDispatchActivity dispatch = Robolectric.buildActivity(RouteDispatchActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]))).setup().get();
            MainActivity activity = start(shadowOf(dispatch).getNextStartedActivity());
            // The tabs remain the base page, and the link's target arrives as a further started
            // Activity.
            assertTrue(page(activity) instanceof TabFragment);
            // link[0] is the failure message, so a failing case names its link.
            assertEquals(link[0], link[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scriptsSentToTheLauncherReachTheShownTabPage() {
        MainSetting.setAppOpenFirst(RuntimeEnvironment.getApplication(), false);
        MainActivity activity = start();
        TabFragment tab = (TabFragment) page(activity);
        Fragment first = tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content);

        // As TipsStrategy and PageManager.fireOnBackEvent call the top Activity.
        activity.handleJavaScript("onAttentionTaskFired", null);
        // With null arguments, the launcher loads a javascript: URL made of the function name, a
        // space and empty parentheses into the shown page.
        assertEquals("javascript:onAttentionTaskFired ()",
                shadowOf((WebView) first.getView().findViewById(100)).getLastLoadedUrl());
    }

    @Test
    public void storedSplashAdCoversTheTabsForAFewSecondsAndOpensItsLink() throws Exception {
        MainSetting.setAppOpenFirst(RuntimeEnvironment.getApplication(), false);
        // The ad image is a real 4x4 PNG in the cache dir, so the splash can decode it from
        // PIC_URL as a local file path.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad1.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SplashAdBean ad = new SplashAdBean();
        ad.setAD_ID("1");
        ad.setPIC_URL(image.getAbsolutePath());
        ad.setPIC_GOTO("xbapp://open/city-app/mine.html");
        // started now, it outranks the ads that an earlier test's fetch left in the app's database
        ad.setSTART_TIME(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        // The end time lies far ahead, so the ad stays current for the launch.
        ad.setEND_TIME("2999-01-01 00:00:00");
        // The ad is stored before start(), so the launcher finds it in the database while it
        // launches.
        AdverDao.insertAd(ad);

        MainActivity activity = start();
        View splash = activity.findViewById(R.id.splash_ad);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Advancing the looper clock by SPLASH_AD_MILLIS fires the timer that hides the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.SPLASH_AD_MILLIS));
        assertEquals(View.GONE, splash.getVisibility());

        // performClick calls the listener even on a GONE view, so this checks the ad's link and
        // not a visible tap.
        splash.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        // The xbapp link keeps only its path, /city-app/mine.html, with _tv, _ntv and _bbv
        // appended as query values set to true.
        assertEquals("/city-app/mine.html?_tv=true&_ntv=true&_bbv=true", next.getStringExtra("origin_url"));
    }
}
