/*
 * Lets tests call the home page's Cordova plugins through the same JavaScript bridge the page
 * uses. page() starts MainActivity, accepts the consent dialog and locates the Cordova fragment.
 * The constructor reads that fragment's private web view and Cordova interface by reflection, then
 * obtains the bridge token through the init prompt. exec() sends a call under a fresh callback id
 * and parses any replies returned at once, and Callback.results() polls the bridge for later ones.
 * Both feed the shared callbacks map, which routes each message to its Callback.
 */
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

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ExposedJsApi;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test host: the started app's home page, whose Cordova view hosts the plugins of res/xml/config.xml,
 * reached the way the page's cordova.js reaches them: the gap_init prompt for the bridge's token, then
 * _cordovaNative.exec and retrieveJsMessages with it.
 */
public class CordovaHost {
    public final AppCompatActivity activity;
    public final CordovaInterfaceImpl cordova;
    public final CordovaWebView webView;

    public final Fragment page;

    private final ExposedJsApi bridge;
    private final int token;
    /**
     * Keyed by callback id. Ids are the service name plus the map's size, e.g. "BarcodeScanner0"
     * then "BarcodeScanner1", so each exec on one host gets a new id.
     */
    private final Map<String, Callback> callbacks = new HashMap<>();

    private CordovaHost(MainActivity main, Fragment page) throws Exception {
        activity = main;
        this.page = page;
        // These fields are private to CordovaFragment. Renaming either one makes getDeclaredField
        // throw NoSuchFieldException here.
        Field appView = CordovaFragment.class.getDeclaredField("appView");
        appView.setAccessible(true);
        webView = (CordovaWebView) appView.get(page);
        Field cordovaInterface = CordovaFragment.class.getDeclaredField("cordovaInterface");
        cordovaInterface.setAccessible(true);
        cordova = (CordovaInterfaceImpl) cordovaInterface.get(page);
        WebView view = (WebView) webView.getView();
        // The object the page script calls as _cordovaNative, found through Robolectric's WebView
        // shadow.
        bridge = (ExposedJsApi) shadowOf(view).getJavascriptInterface("_cordovaNative");
        // cordova.js: bridgeSecret = +prompt('', 'gap_init:' + mode); polling mode, so answers are fetched
        JsPromptResult prompt = new JsPromptResult(result -> { });
        // The prompt is sent straight to the page's chrome client, and its answer is read from the
        // result object.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, webView.getUrl(), "", "gap_init:0", prompt);
        String secret = prompt.getStringResult();
        // A null or empty answer leaves the token at 0. Otherwise the parsed number is passed on
        // every exec and retrieve call, and it must match what the bridge issued.
        token = secret == null || secret.isEmpty() ? 0 : Integer.parseInt(secret);
    }

    /** The app as started: consent given, the home tab's first page, whose Cordova view hosts the plugins. */
    public static CordovaHost page() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets posted start-up work run, so the consent dialog exists before it is clicked.
        // Idling again after agreeing lets the home tab and its child fragment be added.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.page_container);
        // The Cordova page is the child fragment in fl_fragment_content inside the tab held in
        // page_container.
        return new CordovaHost(main, tab.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content));
    }

    /** The last script the native side ran in the page (javascript: URL). */
    public String lastScript() {
        return shadowOf((WebView) webView.getView()).getLastLoadedUrl();
    }

    /** Calls the action as cordova.exec(service, action, args) does; the answers land in the returned callback. */
    public Callback exec(String service, String action, String args) throws Exception {
        Callback callback = new Callback(service + callbacks.size());
        callbacks.put(callback.id, callback);
        // exec can return queued messages directly. They are delivered at once, so an answer may
        // be present before any polling.
        deliver(bridge.exec(token, service, action, callback.id, args));
        return callback;
    }

    /** Hands each message of the bridge's encoding ("<length> <message>"...) to its callback. */
    private void deliver(String messages) {
        // Each entry is "<length> <payload>", where length counts the payload's characters.
        // Parsing stops at the end or at a '*' in the current position. For example, "21 S01
        // BarcodeScanner0 t": the space is at 2, and at becomes 3+21=24, the end.
        for (int at = 0; messages != null && at < messages.length() && messages.charAt(at) != '*'; ) {
            int space = messages.indexOf(' ', at);
            at = space + 1 + Integer.parseInt(messages.substring(at, space));
            // The split limit of 3 keeps spaces inside the message text. In the example, the parts
            // are "S01", "BarcodeScanner0" and "t", and the status is "1" from "S01" minus its
            // first two characters. Messages for ids not created here are dropped.
            String[] message = messages.substring(space + 1, at).split(" ", 3);
            if (message.length == 3 && callbacks.containsKey(message[1])) {
                callbacks.get(message[1]).results.add(new Result(Integer.parseInt(message[0].substring(2)), message[2]));
            }
        }
    }

    /**
     * An inner class, because polling needs the host's bridge, token and deliver().
     */
    public class Callback {
        final String id;
        private final List<Result> results = new ArrayList<>();

        Callback(String id) {
            this.id = id;
        }

        /** The answers so far, fetched as the page's polling does. */
        public List<Result> results() {
            try {
                // Every call polls the bridge, so successive calls can return more answers than
                // earlier ones.
                deliver(bridge.retrieveJsMessages(token, false));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return results;
        }

        public Result last() {
            // results() polls first, then the same list is read for its newest answer. Without any
            // answer this returns null.
            return results().isEmpty() ? null : results.get(results.size() - 1);
        }

        /** The answer's message as JSON (strings quoted). */
        public String message() {
            return last() == null ? null : last().getMessage();
        }

        public boolean ok() {
            // Compares against OK's ordinal, the number the bridge puts in a message, so status 1
            // from the example counts as OK.
            return last() != null && last().getStatus() == PluginResult.Status.OK.ordinal();
        }
    }

    /** One answer: its status and its message in the bridge's encoding, turned back into JSON. */
    public static class Result {
        private final int status;
        private final String message;

        /**
         * The first character selects the type: a string is quoted again as JSON (e.g. "shello"
         * becomes "\"hello\""), a number keeps its text, t, f and N become true, false and null,
         * and anything else is kept as sent.
         */
        Result(int status, String encoded) {
            this.status = status;
            switch (encoded.charAt(0)) {
                case 's': message = JSONObject.quote(encoded.substring(1)); break;
                case 'n': message = encoded.substring(1); break;
                case 't': message = "true"; break;
                case 'f': message = "false"; break;
                case 'N': message = "null"; break;
                default: message = encoded;
            }
        }

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }

    /** The first view under root showing this text, as a user would find a button. */
    public static View withText(View root, String text) {
        // contentEquals compares any CharSequence, styled text included. The search is depth-first
        // in child order, so the first match wins.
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
