package com.torvivo.commom.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Share sheet and third-party sign-in over ShareSDK.
 */
public class ShareControl {
    private static final String[] TAGS = {"wechatToFriend", "wechatToTimeline", "qqToFriend", "qqToZone"};
    private static final String[] NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间"};

    /** Lets the user pick a platform, then shares the web page there. */
    public static void doOnekeyShare(Context context, final String title, final String text, final String imageUrl,
                                     final String url, final PlatformActionListener listener) {
        // plugins call in on Cordova's bridge thread: the chooser is shown on the main thread
        new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(context)
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OneChoiceShare.oneChoiceShare(TAGS[which], title, text, imageUrl, url, listener);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel(null, Platform.ACTION_SHARE);
                    }
                })
                .show());
    }

    /** Signs in with the platform (e.g. "Wechat"); the user's info comes to the listener. */
    public static void login(String platformName, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            listener.onError(null, Platform.ACTION_USER_INFOR, new IllegalArgumentException("unknown platform " + platformName));
            return;
        }
        platform.setPlatformActionListener(listener);
        platform.showUser(null);
    }
}
