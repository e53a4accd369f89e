package com.torvivo.commom.onekeyshare;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares straight to one platform, named as the pages name it: wechatToFriend, wechatToTimeline,
 * qqToFriend, qqToZone.
 */
public class OneChoiceShare {

    /** A web page: title, text, cover image url and link. */
    public static void oneChoiceShare(String tag, String title, String text, String imageUrl, String url, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        share(tag, params, listener);
    }

    /** A picture. */
    public static void oneChoicePicShare(String tag, Bitmap bitmap, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setImageData(bitmap);
        share(tag, params, listener);
    }

    private static void share(String tag, Platform.ShareParams params, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName(tag));
        if (platform == null) {
            listener.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform " + tag));
            return;
        }
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    static String platformName(String tag) {
        if ("wechatToFriend".equals(tag)) {
            return "Wechat";
        } else if ("wechatToTimeline".equals(tag)) {
            return "WechatMoments";
        } else if ("qqToFriend".equals(tag)) {
            return "QQ";
        } else if ("qqToZone".equals(tag)) {
            return "QZone";
        }
        return tag;
    }
}
