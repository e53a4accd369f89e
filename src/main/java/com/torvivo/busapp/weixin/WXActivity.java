/*
 * Handles requests that WeChat delivers through the ShareSDK handler activity. A message request
 * brings up the app's own launcher screen. A show-message request that carries app-extension data
 * shows that data in a toast and logs it.
 */
package com.torvivo.busapp.weixin;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.torvivo.wx_annotaion.WXEntry;

/**
 * The entry annotation names this class and the app's package, where WeChat looks for
 * wxapi.WXEntryActivity.
 */
@WXEntry(entryClass = WXActivity.class,packageName = "com.torvivo.busapp")
public class WXActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null) {
            // Uses the package's launcher intent, so the user lands on the app's normal entry
            // screen.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            // Only app-extension objects reach here, and extInfo is shown exactly as received,
            // without parsing.
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
            Log.d("WXActivity", "onShowMessageFromWXReq:" + obj.toString());
        }
    }


}
