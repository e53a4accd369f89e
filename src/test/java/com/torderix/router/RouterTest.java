/*
 * Checks Router. Names and URLs resolve to activities from the shipped route tables, query
 * parameters become extras, plain web URLs open a browser view, and unknown names or paths go to
 * the 404 class. The second test feeds deep links to RouteDispatchActivity. White-listed links go
 * on to MainActivity with the route in an extra, and a webview link passes only when its target
 * domain is allowed. Any other link starts the launcher with ACTION_MAIN.
 */
package com.torderix.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Routes by name and url from the shipped route tables, and deep links through RouteDispatchActivity. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * Pops the next intent the activity started. Each navigation below is followed by exactly one
     * pop, so results never mix.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheMatchingPageTheBrowserOrThe404Page() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router router = Router.getInstance();

        router.buildWithName("BWTLanguagePage").navigation(activity);
        assertEquals("com.torderix.metro.language.LanguageActivity", next(activity).getComponent().getClassName());
        // both hosts that callers build resolve
        router.buildWithUrl("msx://m.app.example/qrcode/scan?from=home").navigation(activity);
        Intent scan = next(activity);
        assertEquals("com.torderix.metro.qrcode.activity.CaptureActivity", scan.getComponent().getClassName());
        // The from query parameter reaches the activity as a string extra.
        assertEquals("home", scan.getStringExtra("from"));

        router.buildWithUrl("http://127.0.0.1:18080/help").navigation(activity);
        // An http URL with no route entry opens as ACTION_VIEW rather than the 404 page.
        assertEquals(Intent.ACTION_VIEW, next(activity).getAction());
        router.buildWithUrl("msx://m.torderix.com/nowhere").navigation(activity);
        assertEquals(RouteConsts.BWT_404_CLASS, next(activity).getComponent().getClassName());
        // The 404 fallback applies to unmatched names as well as unmatched URLs.
        router.buildWithName("BWTNoSuchPage").navigation(activity);
        assertEquals(RouteConsts.BWT_404_CLASS, next(activity).getComponent().getClassName());
    }

    @Test
    public void deepLinksOnTheWhiteListOpenTheHomePageOthersTheLauncher() {
        // The main/tab path carries the page name in its url parameter, which reaches MainActivity
        // as the router extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("msx://m.app.example/main/tab?url=BWTLanguagePage"));
        RouteDispatchActivity dispatch = Robolectric.buildActivity(RouteDispatchActivity.class, link).setup().get();
        Intent home = next(dispatch);
        assertEquals("com.torvivo.busapp.activity.MainActivity", home.getComponent().getClassName());
        assertEquals("BWTLanguagePage", home.getStringExtra("router"));

        // a web page link is let through only for a domain on the white list
        String web = "msx://m.app.example/webview?url=http://127.0.0.1:18080/news";
        dispatch = Robolectric.buildActivity(RouteDispatchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(web))).setup().get();
        // An allowed web link is forwarded whole, not just its inner url, in the url extra.
        assertEquals(web, next(dispatch).getStringExtra("url"));

        // One link's path is not on the white list, and the other's inner url has a domain that is
        // not; both must end at the launcher.
        for (String refused : new String[]{"msx://m.app.example/language", "msx://m.app.example/webview?url=http://elsewhere.example/"}) {
            link = new Intent(Intent.ACTION_VIEW, Uri.parse(refused));
            dispatch = Robolectric.buildActivity(RouteDispatchActivity.class, link).setup().get();
            // The refused link is the assertion message, so a failure shows which link got
            // through.
            assertEquals(refused, Intent.ACTION_MAIN, next(dispatch).getAction());
        }
    }
}
