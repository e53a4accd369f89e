/*
 * Turns a bridge request into title-button state by reading text, icon, icon type and flags into
 * package-private fields. It resolves the icon to a bitmap or a resource URI, then calls
 * applyTitleButton, where each subclass copies the fields into one button. exec rewrites every
 * field on each call except listener, which is set only for H5_Back and H5_Share when
 * customCallBack is false.
 */
package com.meituan.android.bus.external.web.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.R;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.utils.ToastUtils;

public abstract class TitleButtonHandler extends BaseHandler {

    boolean customCallBack = false;
    Bitmap iconBitmap;
    boolean disabled;
    String icon;
    String text;
    View.OnClickListener listener;
    private String type;

    TitleButtonHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        text = bridgeTransferData.argsJson.optString("text");
        icon = bridgeTransferData.argsJson.optString("icon");
        type = bridgeTransferData.argsJson.optString("type");
        customCallBack = bridgeTransferData.argsJson.optBoolean("customCallBack");
        // Cleared on every call so that a bitmap from an earlier base64 request is not shown with
        // a non-base64 icon.
        iconBitmap = null;
        if (TextUtils.isEmpty(type)) {
            type = "native";
        }
        if ("base64".equals(type)) {
            // Strips everything up to and including "base64,", so a data URI such as
            // "data:image/png;base64,AAAA" decodes only "AAAA"; a string without the marker is
            // decoded whole.
            String imgPre = "base64,";
            String head = icon;
            int index = icon.indexOf(imgPre);
            if (index >= 0) {
                head = icon.substring(index + imgPre.length());
            }
            byte[] bitmapArray = null;
            try {
                bitmapArray = Base64.decode(head, Base64.DEFAULT);
            } catch (Exception e) {
                jsCallbackError("exception e = " + e.getMessage());
            }

            // Base64.decode throws on malformed input and leaves the array null; the method then
            // returns without applying the button or sending the retained callback.
            if (bitmapArray == null) {
                jsCallbackError("base64 image resource failed.");
                return;
            }
            try {
                iconBitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            } catch (Exception e) {
                jsCallbackError(e.getMessage());
            }
        } else if ("native".equals(type) || "url".equals(type)){
            // The built-in names map to bundled drawables as android.resource URIs; H5_Back and
            // H5_Share also get a default click listener unless the page handles clicks itself,
            // while H5_Search gets none.
            if ("H5_Back".equals(icon)) {
                icon = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.bus_web_ic_home_indicator;
                if(!customCallBack) {
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getSuperWebHost().goBack();
                        }
                    };
                }
            } else if ("H5_Share".equals(icon)) {
                icon = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.bus_ic_action_share;
                if(!customCallBack) {
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showToast(getApplicationContext(), "暂不支持分享");
                        }
                    };
                }
            } else if ("H5_Search".equals(icon)) {
                icon = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.bus_ic_action_search;
            } else if (!TextUtils.isEmpty(icon)) {
                // Any other non-empty icon is tried as a drawable name in lower case;
                // getIdentifier returns 0 when no such drawable exists, and the icon string is
                // then kept as given.
                int resId = getApplicationContext().getResources().getIdentifier(icon.toLowerCase(), "drawable", getApplicationContext().getPackageName());
                if (resId > 0) {
                    icon = "android.resource://" + getApplicationContext().getPackageName() + "/" + resId;
                }
            }
        }
        disabled = bridgeTransferData.argsJson.optInt("disable") == 1;
        applyTitleButton();
        jsRetainCallback(null);
    }

    public abstract void applyTitleButton();
}
