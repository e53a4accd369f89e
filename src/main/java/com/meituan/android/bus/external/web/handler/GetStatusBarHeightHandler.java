/*
 * Answers the page with the system status bar height, rounded to whole dp.
 */
package com.meituan.android.bus.external.web.handler;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStatusBarHeightHandler extends BaseHandler {

    public GetStatusBarHeightHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // In dp, the unit of the page.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        float density = context.getResources().getDisplayMetrics().density;
        // The height is converted from pixels to dp and rounded. For example, 72 px at density
        // 2.75 gives 26.18, sent as 26. When the system resource is not found, the height is 0.
        int height = id > 0 ? Math.round(context.getResources().getDimensionPixelSize(id) / density) : 0;
        JSONObject data = new JSONObject();
        try {
            data.put("statusBarHeight", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallbackSuccess(data);
    }
}
