/*
 * Removes page storage through StorageUtils and always answers jsCallback(null). It does not
 * report whether anything was stored there.
 */
package com.meituan.android.bus.external.web.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.utils.StorageUtils;

public class RemoveStorageHandler extends BaseHandler {

    public RemoveStorageHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // With a key only that item goes; without one the whole level is cleared.
        String key = bridgeTransferData.argsJson.optString("key");
        // A missing level reads as 0, so a call with neither key nor level clears level 0.
        int level = bridgeTransferData.argsJson.optInt("level");
        if (TextUtils.isEmpty(key)) {
            StorageUtils.clear(getApplicationContext(), level);
        } else {
            StorageUtils.removeItem(getApplicationContext(), key, level);
        }
        jsCallback(null);
    }
}
