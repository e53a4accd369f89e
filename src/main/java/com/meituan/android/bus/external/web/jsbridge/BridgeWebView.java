/*
 * WebView subclass that applies the bridge's settings in every constructor. These cover JavaScript
 * and DOM storage on, zoom off, a cache directory, file and mixed-content rules, a user agent
 * carrying bridge and host-app tokens, and cookie setup. It also forwards size changes to an
 * optional OnResizeListener.
 */
package com.meituan.android.bus.external.web.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.android.bus.external.web.WebSetup;
import com.meituan.android.bus.external.web.utils.CookieUtil;

import java.io.File;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    /**
     * Package-visible so that code in this package can set it directly; null means no callback.
     */
    OnResizeListener resizeListener;

    public BridgeWebView(Context context) {
        super(context);
        initSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /**
     * Runs from all three constructors, so every instance, whether inflated or built in code, gets
     * the same configuration.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setTextZoom(100);

        // Throwable is caught because the AppCache setters no longer exist on recent platform
        // levels. A failure here skips only the rest of this block, so the settings after it still
        // apply.
        try {
            WebSetup.init();
            WebView.setWebContentsDebuggingEnabled(false);
            settings.setAppCacheEnabled(true);
            String cacheDirPath =
                    getContext().getApplicationContext().getCacheDir().getAbsolutePath() + File.separator + "BridgeWebView";
            settings.setAppCachePath(cacheDirPath);
        } catch (Throwable e) {
            //ignore
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //自动获取定位权限，这里不同进行该权限处理
        settings.setGeolocationEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        try {
            settings.setMediaPlaybackRequiresUserGesture(false);
        } catch (Exception e) {

        }
        initUserAgent(settings);

        //创建webview cookie
        CookieUtil.initCookie(getContext());
    }

    /**
     * Builds the user agent from the platform default plus extra tokens, each appended only when
     * it is not already present. With package a.b.c and version 1.0 the host token is
     * BusHostApp/a.b.c/1.0, and its appended form has the literal segment from the replace call
     * collapsed to one dot. When the package info is missing, the version is unknown.
     */
    private void initUserAgent(WebSettings settings) {
        StringBuilder originUA = new StringBuilder(settings.getUserAgentString());
        String packageName = getContext().getPackageName();
        String versionName;
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "unknown";
            e.printStackTrace();
        }
        String hostAppUa = "BusHostApp/" + packageName + "/" + versionName;
        if (!originUA.toString().contains("BusJsBridgeEnv/2.0.8")) {
            originUA.append(" ").append("BusJsBridgeEnv/2.0.8");
        }
        if (!originUA.toString().contains(hostAppUa)) {
            originUA.append(" ").append(hostAppUa.replace(".meituan.", "."));
        }

        SharedPreferences preferences = getContext().getSharedPreferences("bus_sdk_config_ua",
                Context.MODE_PRIVATE);
        // The extra token comes from shared preferences. An empty value is never appended, because
        // every string contains the empty string.
        String extraUa = preferences.getString("ua", "");
        if (extraUa != null && !originUA.toString().contains(extraUa)) {
            originUA.append(" ").append(extraUa);
        }
        settings.setUserAgentString(originUA.toString());
    }

    /**
     * The listener runs after the superclass has updated, and it receives the new and old width
     * and height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (resizeListener != null) {
            resizeListener.onResize(w, h, ow, oh);
        }
    }

    public void setResizeListener(OnResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public interface OnResizeListener {
        void onResize(int w, int h, int ow, int oh);
    }
}
