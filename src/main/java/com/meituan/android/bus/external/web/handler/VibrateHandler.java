/*
 * Vibrates the device for the page-given duration when the handler's context exists and holds the
 * VIBRATE permission. It replies with an empty callback on success, or with a failed error result
 * otherwise.
 */
package com.meituan.android.bus.external.web.handler;

import android.Manifest;
import android.app.Service;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeProcessResult;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

public class VibrateHandler extends BaseHandler{

    public VibrateHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    /**
     * Builds the error bean with status failed and the given message; it serves both the
     * missing-permission and the missing-vibrator cases.
     */
    private void callbackError(String message) {
        BridgeProcessResult result = BridgeProcessResult.getErrorBean();
        result.status = "failed";
        result.message = message;
        jsCallback(result);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // The duration is in milliseconds; a missing value reads as 0.
        int duration = bridgeTransferData.argsJson.optInt("duration");
        if (context != null && PermissionChecker.checkSelfPermission(context, Manifest.permission.VIBRATE) == PermissionChecker.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(duration);
                jsCallback(null);
            } else {
                callbackError("vibrator is null");
            }
        } else {
            callbackError("hasn't vibrator permission.");
        }
    }
}
