/*
 * Opens a link for the page and chooses the intent by scheme: http and https reuse this activity's
 * own class with the link as data, and any other scheme becomes an ACTION_VIEW intent. The intent
 * must resolve, or the page gets an error. Once the page is started, jsCallback(null) answers
 * right away, not when the opened page closes.
 */
package com.meituan.android.bus.external.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class OpenPageHandler extends BaseHandler {

    public OpenPageHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // An http(s) page opens in a new page of this same container (clearTaskStack: as the only
        // page of the task); other links go to the app that takes them. The opened page answers
        // through setResult, read back with getResult.
        String url = bridgeTransferData.argsJson.optString("url");
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            jsCallbackError(activity == null ? "getActivity is null" : "empty url");
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent;
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            intent = new Intent(activity, activity.getClass()).setData(uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // With clearTaskStack, the target starts as a fresh task that replaces the current one, so
        // no result can come back. Otherwise the host starts it for a result with request code 0.
        if (bridgeTransferData.argsJson.optBoolean("clearTaskStack")
                && intent.resolveActivity(activity.getPackageManager()) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else if (intent.resolveActivity(activity.getPackageManager()) != null) {
            getSuperWebHost().startActivityForResult(intent, 0);
        } else {
            jsCallbackError("no page for " + url);
            return;
        }
        jsCallback(null);
    }
}
