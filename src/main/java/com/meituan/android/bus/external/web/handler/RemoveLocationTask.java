/*
 * Handles a bridge call that removes a location task from the shared BusLocationManager. The task
 * is keyed by the page's taskId, or by "common" when none is given, and the page then gets an
 * empty callback.
 */
package com.meituan.android.bus.external.web.handler;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.location.BusLocationManager;

public class RemoveLocationTask extends BaseHandler {

    public RemoveLocationTask(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        String id = bridgeTransferData.argsJson.optString("taskId", "common");
        BusLocationManager mgr = BusLocationManager.getInstance(getApplicationContext());
        mgr.removeById(id);
        jsCallback(null);
    }
}
