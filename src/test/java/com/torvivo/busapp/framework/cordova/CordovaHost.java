package com.torvivo.busapp.framework.cordova;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host: Cordova's own web view, plugin manager and interface in an activity, with the plugins
 * of res/xml/config.xml, the way the page shell loads them.
 */
public class CordovaHost {
    public final AppCompatActivity activity;
    public final CordovaInterfaceImpl cordova;
    public final CordovaWebViewImpl webView;

    public CordovaHost() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(activity);
        cordova = new CordovaInterfaceImpl(activity);
        webView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, parser.getPreferences()));
        webView.init(cordova, parser.getPluginEntries(), parser.getPreferences());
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

        Callback() {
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
