/*
 * Answers the page with the host's signed-in user, or with "not login".
 */
package com.meituan.android.bus.external.web.handler;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONObject;

public class GetUserInfoHandler extends BaseHandler {

    public GetUserInfoHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        JSONObject userInfo = getSuperWebHost().getUserInfo();
        // The host's JSON is sent unchanged, so its fields are whatever the host puts there.
        if (userInfo == null) {
            jsCallbackError("not login");
            return;
        }
        jsCallbackSuccess(userInfo);
    }
}
