package com.torvivo.busapp.framework.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.torvivo.busapp.framework.cordova.FragmentCordovaInterface;
import com.torvivo.router.callback.JavaScriptHandler;

import java.util.ArrayList;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that hosts a Cordova web view and forwards the fragment lifecycle, activity results,
 * permission results and option menu events to it and its plugins.
 */
public class CordovaFragment extends Fragment implements JavaScriptHandler {
    public static String TAG = "CordovaFragment";

    protected CordovaWebView appView;
    protected CordovaInterfaceImpl cordovaInterface;

    protected CordovaPreferences preferences;
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;

    // Keep app running when pause is received. (default = true)
    // If true, then the JavaScript and native code continue to run in the background
    // when another application (activity) is started.
    protected boolean keepRunning = true;

    // Set while waiting for the result of a started activity
    protected boolean waitStartActivtyForResult = false;
    private boolean pauseFlag = false;

    /**
     * Order matters: preferences must be loaded before the interface and web view are built, since
     * the engine, log level and background colour all read them. The view is only initialised
     * once, so a reused web view keeps its plugins.
     */
    public void initCordova(Activity activity) {
        loadConfig(getActivity());
        LOG.i(TAG, "Apache Cordova native platform version 6.1.2 is starting");
        LOG.d(TAG, "CordovaFragment.init()");
        // Falls back to "ERROR" when the config sets no log level.
        LOG.setLogLevel(preferences.getString("loglevel", "ERROR"));
        cordovaInterface = makeCordovaInterface(getActivity());
        appView = makeWebView(activity);
        Log.d(TAG, "appView:" + appView);
        createViews();
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(appView.getPluginManager());
    }

    /**
     * Create and initialize web container with default web view object.
     */
    protected void createViews() {
        // The id gives the web view a fixed identity inside the fragment's layout.
        appView.getView().setId(100);

        FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appView.getView().setLayoutParams(webViewParams);

        // A colour value that cannot be parsed is only logged, and the view keeps its default
        // background.
        if (preferences.contains("BackgroundColor")) {
            try {
                int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
                // Background of activity:
                appView.getView().setBackgroundColor(backgroundColor);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialize web container with default preference settings.
     */
    protected void loadConfig(Activity activity) {
        // Fills preferences and pluginEntries; every other method that reads preferences assumes
        // this has run.
        Config.init(activity);
        preferences = Config.getPreferences();
        pluginEntries = new ArrayList<>(Config.getPluginEntries());
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The web view is built only on the first call, so recreating the view hands back the same
        // instance and page state survives.
        if (appView == null) {
            initCordova(getActivity());
        }

        appView.getView().requestFocusFromTouch();

        return appView.getView();
    }

    /**
     * Construct the default web view object.
     * Override this to customize the web view that the Cordova activity uses.
     */
    protected CordovaWebView makeWebView(Activity activity) {
        return new CordovaWebViewImpl(makeWebViewEngine(activity));
    }

    /**
     * Construct the webview engine
     * override this to create your own webview engine;
     * remember to update the parameter to the type you have created
     */
    protected CordovaWebViewEngine makeWebViewEngine(Activity activity) {
        return CordovaWebViewImpl.createEngine(activity, preferences);
    }


    /**
     * Construct the default Fragment interface.
     * Override this to provide custom CordovaFragmentInterface implementation.
     */
    protected CordovaInterfaceImpl makeCordovaInterface(Activity activity) {
        // Messages from Cordova plugins are routed to this fragment's onMessage, so subclasses can
        // override that method rather than the interface.
        return new FragmentCordovaInterface(this) {

            @Override
            public Object onMessage(String id, Object data) {
                return CordovaFragment.this.onMessage(id, data);
            }
        };
    }

    /**
     * Load the specified URL in the Cordova webview.
     *
     * @param url The URL to load.
     */
    public void loadUrl(String url) {
        // Make sure that Pause/Resume knowns that the keepRunning option has been (re)set
        // before calls to startActivityForResult().
        this.keepRunning = preferences.getBoolean("KeepRunning", true);

        appView.loadUrlIntoView(url, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        LOG.d(TAG, "Paused the fragment.");

        // Lifecycle callbacks can arrive before onCreateView has built the web view, so each one
        // tolerates a null appView.
        if (this.appView != null) {
            // Keep JS timers running while waiting for an activity result
            boolean keepRunning = this.keepRunning || this.waitStartActivtyForResult ;
            this.appView.handlePause(keepRunning);
        }
    }

    private boolean resumeFlag = true;


    private long lastonResumeTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        if (appView == null) {
            return;
        }

        this.appView.handleResume(this.keepRunning);

        // The steps below run only for subclasses that return true from needRefresh and while
        // resumeFlag is set.
        if (!needRefresh()) {
            return;
        }
        if(!resumeFlag){
            return ;
        }

        long currentTime = System.currentTimeMillis();
        // Resumes that come within 20 ms of the last handled one are ignored, so focus is
        // requested at most once per burst. For example, resumes at t=1000 and t=1015 give a
        // single request.
        if(currentTime - lastonResumeTime < 20){
            return;
        }
        lastonResumeTime = currentTime;
        getActivity().getWindow().getDecorView().requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        LOG.d(TAG, "Stopped the fragment.");
        if (appView == null) {
            return;
        }
        appView.handleStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        LOG.d(TAG, "Started the fragment.");
        if (appView == null) {
            return;
        }

        appView.handleStart();
    }

    @Override
    public void onDestroy() {
        LOG.d(TAG, "CordovaFragment.onDestroy()");
        super.onDestroy();

        if (this.appView != null) {
            appView.handleDestroy();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle throwOut) {
        // The flag is set before the launch so that the onPause that follows keeps the web view
        // running. The request code lets cordovaInterface send the result to the plugin that asked
        // for it.
        waitStartActivtyForResult = true;
        cordovaInterface.setActivityResultRequestCode(requestCode);
        super.startActivityForResult(intent, requestCode, throwOut);
    }


    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     *
     * @param requestCode The request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity through its setResult().
     * @param intent      An Intent, which can return result data to the caller (various data can be
     *                    attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LOG.d(TAG, "Incoming Result. Request code = " + requestCode);

        // Cleared first, so later pauses use only the keepRunning setting.
        waitStartActivtyForResult = false;
        super.onActivityResult(requestCode, resultCode, intent);
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Load the configured error page, or display an error dialog.
     */
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        // A host lookup failure never exits and shows no dialog. Every other error code hides the
        // web view and offers to exit.
        final boolean exit = !(errorCode == WebViewClient.ERROR_HOST_LOOKUP);
        Activity activity = getActivity();


        final String errorUrl = preferences.getString("errorUrl", null);
        // The configured error page is shown only when the page that failed is not the error page
        // itself, so a failing error page cannot reload in a loop.
        if (errorUrl != null && !failingUrl.equals(errorUrl) && appView != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    appView.showWebPage(errorUrl, false, true, null);
                }
            });
        } else if (activity != null && appView != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (exit) {
                        appView.getView().setVisibility(View.GONE);
                        displayError("Application Error", description + " (" + failingUrl + ")", "OK", exit);
                    }
                }
            });
        }
    }

    /**
     * Display an error dialog and optionally exit application.
     */
    public void displayError(final String title, final String message, final String button, final boolean exit) {
        final Activity me = getActivity();


        if (me != null) {

            me.runOnUiThread(new Runnable() {

                public void run() {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(me);
                        builder.setMessage(message);
                        builder.setTitle(title);
                        // The dialog cannot be cancelled, so the button is the only way out. If
                        // building the dialog throws, the page is finished straight away.
                        builder.setCancelable(false);
                        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (exit) {
                                    finish();
                                }
                            }
                        });
                        builder.create();
                        builder.show();
                    } catch (Exception e) {
                        finish();

                    }
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (appView != null) {
            appView.getPluginManager().postMessage("onCreateOptionsMenu", menu);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (appView != null) {
            appView.getPluginManager().postMessage("onPrepareOptionsMenu", menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (appView != null) {
            appView.getPluginManager().postMessage("onOptionsItemSelected", item);
        }
        // Always reports the item as handled, whatever the plugins do with it.
        return true;
    }

    /**
     * Called by the system when the device configuration changes while your activity is running.
     *
     * @param newConfig The new device configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (appView == null) {
            return;
        }
        PluginManager pm = appView.getPluginManager();
        if (pm != null) {
            pm.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Called by the system when the user grants permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            LOG.d(TAG, "JSONException: Parameters fed into the method are not valid");
            e.printStackTrace();
        }

    }

    public void onPageExit() {

    }

    /**
     * Handles messages posted by Cordova. Always returns null. For "onReceivedError", data must be
     * a JSONObject holding errorCode, description and url, and a missing key is only logged.
     */
    public Object onMessage(String id, Object data) {
        if ("onReceivedError".equals(id)) {
            JSONObject d = (JSONObject) data;
            try {
                this.onReceivedError(d.getInt("errorCode"), d.getString("description"), d.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("exit".equals(id)) {
            onPageExit();
            finish();
        } else if ("onPageFinished".equals(id)) {
            onPageFinished();
        }
        return null;
    }

    public void onPageFinished() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Plugins save their state only when there is a bundle, and the super call is skipped when
        // there is none.
        if (this.cordovaInterface != null && outState != null) {
            this.cordovaInterface.onSaveInstanceState(outState);
        }
        if (outState != null) {

            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Pops this page off the back stack when more than one entry exists; otherwise it closes the
     * hosting activity. It does nothing once the fragment is detached.
     */
    public void finish() {

        if (getActivity() == null) {
            return;
        }

        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {

            getActivity().finish();
        }

    }

    @Override
    public void handleJavaScript(String jsMethod, Object info) {

        String url;
        if (info == null) {
            // Builds a javascript: URL that calls jsMethod. For example, method "cb" with info
            // {"a":1} gives "javascript:cb ({"a":1})". The info object is serialised with
            // fastjson.
            url = String.format("javascript:%s ()", jsMethod);
        } else {
            url = String.format("javascript:%s (%s)", jsMethod, JSON.toJSONString(info));
        }

        if (appView != null) {
            appView.loadUrl(url);
        }
    }


    protected boolean needRefresh() {
        return false;
    }

    public boolean isResumeFlag() {
        return resumeFlag;
    }

    public void setResumeFlag(boolean resumeFlag) {
        this.resumeFlag = resumeFlag;
    }
}
