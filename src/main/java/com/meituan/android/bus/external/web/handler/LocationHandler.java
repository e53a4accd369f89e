/*
 * Gives the page the device location. exec needs an activity, asks for fine location permission,
 * and only after it is granted starts a task in the shared BusLocationManager. toJson turns each
 * fix into {lat, lng, accuracy, timestamp}. A continuous task keeps answering through
 * jsRetainCallback, while a single-shot task removes its own listener on the first fix and answers
 * through jsCallback. A refused permission and a location service that is off are both reported as
 * errors.
 */
package com.meituan.android.bus.external.web.handler;

import android.Manifest;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeProcessResult;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.location.BusLocationManager;
import com.meituan.android.bus.external.web.permission.PermissionApply;
import com.meituan.android.bus.external.web.permission.PermissionCallBack;
import com.meituan.android.bus.external.web.permission.PermissionInfo;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHandler extends BaseHandler {

    public LocationHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // With a "taskId" the page gets every fix until stopLocating; without one a single fix
        // under the id "common".
        final String taskId = bridgeTransferData.argsJson.optString("taskId");
        if (getActivity() == null) {
            jsCallbackError("getActivity is null");
            return;
        }
        // The cast throws if the host activity is not a FragmentActivity. Only the first entry of
        // the permission result is read, because exactly one permission is requested.
        PermissionApply.applyPermission((FragmentActivity) getActivity(),
                Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION), new PermissionCallBack() {
                    @Override
                    public void onRequestPermissionsResult(List<PermissionInfo> result) {
                        if (result.isEmpty() || !result.get(0).granted) {
                            jsCallbackError("no location permission");
                            return;
                        }
                        start(taskId);
                    }
                });
    }

    private void start(String taskId) {
        final boolean continuous = !TextUtils.isEmpty(taskId);
        final String id = continuous ? taskId : "common";
        final BusLocationManager manager = BusLocationManager.getInstance(getApplicationContext());
        // manager.start first drops any task already running under the same id. Two pending
        // single-shot requests therefore share "common", and the later one replaces the earlier
        // listener.
        boolean started = manager.start(id, new BusLocationManager.Callback() {
            @Override
            public void onLocation(Location location) {
                BridgeProcessResult result = BridgeProcessResult.getSuccessBean();
                result.data = toJson(location);
                if (continuous) {
                    jsRetainCallback(result);
                } else {
                    // The listener is removed before the answer is sent, so a one-off request
                    // stops receiving updates after its first fix.
                    manager.removeById(id);
                    jsCallback(result);
                }
            }
        });
        if (!started) {
            jsCallbackError("location service off");
        }
    }

    /**
     * accuracy is in meters and timestamp is in milliseconds since the epoch, as Location reports
     * them. The method is static and package-private, so it needs no handler instance.
     */
    static JSONObject toJson(Location location) {
        JSONObject data = new JSONObject();
        try {
            data.put("lat", location.getLatitude());
            data.put("lng", location.getLongitude());
            data.put("accuracy", location.getAccuracy());
            data.put("timestamp", location.getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
