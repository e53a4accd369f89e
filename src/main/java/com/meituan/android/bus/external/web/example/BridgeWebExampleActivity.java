/*
 * Builds a title bar with four buttons around a stretched title, and a bridge web view below it.
 * It hands the activity's lifecycle, results and permission callbacks to the JsHandlerManager. The
 * WebViewModel is the state that handlers change, and updateView and updateTitleBtn copy that
 * state onto the views.
 */
package com.meituan.android.bus.external.web.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.WebViewModel;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeWebView;
import com.meituan.android.bus.external.web.jsbridge.JsHandlerManager;
import com.meituan.android.bus.external.web.ui.TitleButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Example host of the JS bridge: a title bar and a {@link BridgeWebView} showing the intent's
 * http(s) link, or the asset page bus-web-example.html, whose script calls setTitle and getVersion.
 * This app has no account service for the page, so login signs in a local test user.
 */
public class BridgeWebExampleActivity extends FragmentActivity implements ISuperWebHost {

    /**
     * The page loaded when the launching intent carries no data URI.
     */
    public static final String EXAMPLE_PAGE = "file:///android_asset/bus-web-example.html";

    private final WebViewModel webViewModel = new WebViewModel();
    private BridgeWebView webView;
    private JsHandlerManager jsHandlerManager;
    private LinearLayout titleBar;
    private TextView titleView;
    /**
     * The array index is the title bar position: 0 and 1 sit left of the title, 2 and 3 sit right
     * of it.
     */
    private final TitleButton[] buttons = new TitleButton[4];
    /**
     * Null until login runs, and null again after logout; getUserInfo returns this field as it
     * stands.
     */
    private JSONObject user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new TitleButton(this);
        }
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        // The order of the addView calls sets the layout order, so the button indices must match
        // the param mapping in updateTitleBtn.
        titleBar.addView(buttons[0]);
        titleBar.addView(buttons[1]);
        // Width 0 with weight 1 gives the title all the space the four buttons leave over.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(buttons[2]);
        titleBar.addView(buttons[3]);
        webView = new BridgeWebView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        // Height 0 with weight 1 lets the web view fill everything under the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The manager is built after the views exist, because the host getters it can reach
        // (getWebView, the views that updateView changes) must already be set.
        jsHandlerManager = new JsHandlerManager(this);
        jsHandlerManager.attach();
        // A replacement WebViewClient would have to keep this forwarding, or the manager never
        // learns that a page finished loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                jsHandlerManager.onPageFinished(view);
            }
        });
        Uri page = getIntent().getData();
        // A data URI from the intent wins over the example page.
        webView.loadUrl(page != null ? page.toString() : EXAMPLE_PAGE);
        // Applies the model's defaults once, so the bar shows the initial title, visibility and
        // buttons before any handler changes them.
        updateView();
        updateTitleBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager hears about visibility changes while the activity is in the foreground.
        jsHandlerManager.onAppear();
    }

    @Override
    protected void onPause() {
        // The manager is told before super.onPause, mirroring onResume, which calls it after
        // super.
        jsHandlerManager.onDisappear();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The manager is shut down before the web view is destroyed, so its teardown still finds a
        // live view.
        jsHandlerManager.onDestroy();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the handlers only through this forwarding, which startActivityForResult
        // relies on.
        jsHandlerManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are forwarded the same way, so handlers that request permissions get
        // their results.
        jsHandlerManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first and closes the activity only when there is
        // none.
        goBack();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public JsHandlerManager getJsHandlerManager() {
        return jsHandlerManager;
    }

    @Override
    public WebViewModel getWebViewModel() {
        return webViewModel;
    }

    @Override
    public void updateView() {
        WebViewModel.TitleBarParams title = webViewModel.getTitleBarParams();
        webView.setBackgroundColor(webViewModel.getPageParams().getBackgroundColor());
        titleView.setText(title.title);
        titleBar.setVisibility(title.hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateTitleBtn() {
        WebViewModel.TitleBarParams title = webViewModel.getTitleBarParams();
        buttons[0].apply(title.getLLBtnParam());
        buttons[1].apply(title.getLRBtnParam());
        buttons[2].apply(title.getRLBtnParam());
        buttons[3].apply(title.getRRBtnParam());
    }

    @Override
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void subscribe(String action, BaseHandler handler) {
        jsHandlerManager.subscribe(action, handler);
    }

    @Override
    public void unsubscribe(String action) {
        jsHandlerManager.unsubscribe(action);
    }

    @Override
    public JSONObject getUserInfo() {
        return user;
    }

    @Override
    public void login(BaseHandler handler) {
        try {
            // Signs in a fixed test user at once; nothing is shown to the person using the app.
            user = new JSONObject().put("userId", "test").put("userName", "test user");
        } catch (JSONException e) {
            // With these literal non-null keys and values, put does not throw in practice, but the
            // handler would still get an error answer.
            handler.jsCallbackError(e.getMessage());
            return;
        }
        handler.jsCallbackSuccess(user);
    }

    @Override
    public void logout() {
        // Only the local field is cleared; GetUserInfoHandler then answers "not login".
        user = null;
    }
}
