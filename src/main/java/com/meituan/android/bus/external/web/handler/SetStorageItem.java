/*
 * Stores a key/value pair through StorageUtils for a bridge call, and rejects an empty or missing
 * key with an error before anything is written.
 */
package com.meituan.android.bus.external.web.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.utils.StorageUtils;

public class SetStorageItem extends BaseHandler {

    public SetStorageItem(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        String key = bridgeTransferData.argsJson.optString("key");
        if (TextUtils.isEmpty(key)) {
            jsCallbackError("empty key");
            return;
        }
        String value = bridgeTransferData.argsJson.optString("value");
        // A missing level reads as 0 and a missing value as an empty string; both go to
        // StorageUtils unchanged.
        int level = bridgeTransferData.argsJson.optInt("level");
        StorageUtils.setItem(getApplicationContext(), key, value, level);
        jsCallback(null);
    }
}
