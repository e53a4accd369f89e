/*
 * Builds page layouts with PageFactory and checks what the toolbar and web view receive. A local
 * page gets the title and back button of its layout file, and its query is dropped from the
 * address the web view loads. A local page that does not exist is replaced by the bundled
 * not-found page. With no active network, a remote page is swapped for the network-problem page,
 * while local pages still load.
 */
package com.torvivo.busapp.framework.fragment.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.torvivo.commom.view.toolbar.PageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageFactoryTest {

    @Test
    public void localPageTakesItsLayoutFileAndTheUrlsPageKeys() {
        PageLayout layout = PageFactory.build("city-app/home.html?_bbv=true");
        assertEquals("首页", layout.getToolbar().getTitle());
        assertTrue(layout.getToolbar().isBackVisible());
        assertEquals("city-app/home.html", layout.getWebView().getUrl());
    }

    @Test
    public void missingLocalPageGivesTheNotFoundPage() {
        PageLayout layout = PageFactory.build("/city-app/nothing.html");
        // The first argument is the failure message, so a mismatch prints the URL that was
        // actually loaded.
        assertTrue(layout.getWebView().getUrl(), layout.getWebView().getUrl()
                .startsWith("file:///android_asset/www/404.html?txt=FILE_NOT_FOUND"));
    }

    @Test
    public void offlineOnlyTheLocalPagesOpen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null as the active network info, the device counts as offline for the factory.
        shadowOf(cm).setActiveNetworkInfo(null);

        PageLayout remote = PageFactory.build("https://m.example.org/news.html");
        assertTrue(remote.getWebView().getUrl().startsWith("file:///android_asset/www/network_problem.html"));
        // The requested address is kept as the original URL, so a touch on the problem page can
        // reload it.
        assertEquals("https://m.example.org/news.html", remote.getWebView().getOriginalUrl());
        assertTrue(remote.getWebView().isTouchReload());

        PageLayout local = PageFactory.build("city-app/mine.html");
        assertFalse(local.getWebView().getUrl().contains("network_problem"));
    }
}
