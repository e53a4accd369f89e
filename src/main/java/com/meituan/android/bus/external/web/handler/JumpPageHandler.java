/*
 * Opens a native screen of this app from a link the page supplies. The link becomes an ACTION_VIEW
 * intent, which must resolve before it is started, and the page then gets jsCallback(null) or an
 * error text.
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

public class JumpPageHandler extends BaseHandler {

    public JumpPageHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // A native page of this app, named by its link (an intent filter of one of its activities).
        String url = bridgeTransferData.argsJson.optString("url");
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            jsCallbackError(activity == null ? "getActivity is null" : "empty url");
            return;
        }
        // setPackage limits resolution to this app's own activities. A link that no activity here
        // declares therefore fails the check below instead of opening another app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            jsCallbackError("no page for " + url);
            return;
        }
        activity.startActivity(intent);
        jsCallback(null);
    }
}
