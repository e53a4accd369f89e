package com.torvivo.busapp.framework.cordova;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torvivo.busapp.R;
import com.torvivo.busapp.activity.MainActivity;
import com.torvivo.busapp.framework.fragment.CordovaFragment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host: Cordova's own web view, plugin manager and interface in an activity, with the plugins
 * of res/xml/config.xml, the way the page shell loads them.
 */
public class CordovaHost {
    public final AppCompatActivity activity;
    public final CordovaInterfaceImpl cordova;
    public final CordovaWebView webView;

    public final Fragment page;

    public CordovaHost() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(activity);
        cordova = new CordovaInterfaceImpl(activity);
        webView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, parser.getPreferences()));
        webView.init(cordova, parser.getPluginEntries(), parser.getPreferences());
        page = null;
    }

    private CordovaHost(MainActivity main, Fragment page) throws Exception {
        activity = main;
        this.page = page;
        Field appView = CordovaFragment.class.getDeclaredField("appView");
        appView.setAccessible(true);
        webView = (CordovaWebView) appView.get(page);
        Field cordovaInterface = CordovaFragment.class.getDeclaredField("cordovaInterface");
        cordovaInterface.setAccessible(true);
        cordova = (CordovaInterfaceImpl) cordovaInterface.get(page);
    }

    /** The app as started: consent given, the home tab's first page, whose Cordova view hosts the plugins. */
    public static CordovaHost page() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.page_container);
        return new CordovaHost(main, tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content));
    }

    /** The last script the native side ran in the page (javascript: URL). */
    public String lastScript() {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    public CordovaPlugin plugin(String service) {
        return webView.getPluginManager().getPlugin(service);
    }

    /** Calls the action as cordova.exec(service, action, args) would; the answers land in the returned callback. */
    public Callback exec(String service, String action, String args) throws Exception {
        Callback callback = new Callback();
        if (!plugin(service).execute(action, new JSONArray(args), callback)) {
            throw new AssertionError("no action " + service + "." + action);
        }
        return callback;
    }

    public static class Callback extends CallbackContext {
        public final List<PluginResult> results = new ArrayList<>();

        public Callback() {
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }

        public PluginResult last() {
            return results.isEmpty() ? null : results.get(results.size() - 1);
        }

        /** The answer's message as Cordova hands it to the page (strings JSON-quoted). */
        public String message() {
            return last() == null ? null : last().getMessage();
        }

        public boolean ok() {
            return last() != null && last().getStatus() == PluginResult.Status.OK.ordinal();
        }
    }

    /** The first view under root showing this text, as a user would find a button. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
