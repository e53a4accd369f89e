/*
 * Defines what a bridge page's container must offer its JS handlers. This covers context and
 * activity access, the shared view model that handlers change before calling the update methods,
 * action subscription, navigation, and activity results and account sign-in passed through the
 * host.
 */
package com.meituan.android.bus.external.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.JsHandlerManager;

import org.json.JSONObject;

/**
 * The page that hosts a {@link com.meituan.android.bus.external.web.jsbridge.BridgeWebView}: every
 * handler reaches the screen, the title bar and the host app's account through it.
 */
@Keep
public interface ISuperWebHost {

    Context getContext();

    /**
     * Null when no activity is available; handlers check this and answer with an error rather than
     * open dialogs.
     */
    @Nullable
    Activity getActivity();

    WebView getWebView();

    JsHandlerManager getJsHandlerManager();

    WebViewModel getWebViewModel();

    /** Applies the page params (background, title, title bar shown or hidden). */
    void updateView();

    /** Applies the four title buttons' params. */
    void updateTitleBtn();

    void goBack();

    /**
     * Registers a handler under a bridge action name; the example host passes this straight to its
     * JsHandlerManager.
     */
    void subscribe(String action, BaseHandler handler);

    /**
     * Removes whatever handler is registered for the action name.
     */
    void unsubscribe(String action);

    /** Results come back to the handlers through {@link JsHandlerManager#onActivityResult}. */
    void startActivityForResult(Intent intent, int requestCode);

    /** The signed-in user of the host app, or null when nobody is signed in. */
    @Nullable
    JSONObject getUserInfo();

    /** Signs in through the host app; answers the handler with the user info or an error. */
    void login(BaseHandler handler);

    /**
     * Clears the signed-in user, so a later getUserInfo returns null.
     */
    void logout();
}
