/*
 * Answers the page with the city name for the device's position. It first asks for fine location
 * permission through PermissionApply, then takes a single fix from BusLocationManager and resolves
 * it with the system geocoder on a worker thread. Finally it posts back to the web view's thread
 * to answer success or error.
 */
package com.meituan.android.bus.external.web.handler;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.location.BusLocationManager;
import com.meituan.android.bus.external.web.permission.PermissionApply;
import com.meituan.android.bus.external.web.permission.PermissionCallBack;
import com.meituan.android.bus.external.web.permission.PermissionInfo;
import com.meituan.android.bus.external.web.utils.ThreadUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityHandler extends BaseHandler {

    public GetCityHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        // Checked first because the permission request needs the activity.
        if (getActivity() == null) {
            jsCallbackError("getActivity is null");
            return;
        }
        // The cast requires the host activity to be a FragmentActivity; the example host is one.
        PermissionApply.applyPermission((FragmentActivity) getActivity(),
                Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION), new PermissionCallBack() {
                    @Override
                    public void onRequestPermissionsResult(List<PermissionInfo> result) {
                        // Only one permission is requested, so the first entry alone decides. An
                        // empty result counts as refused.
                        if (result.isEmpty() || !result.get(0).granted) {
                            jsCallbackError("no location permission");
                            return;
                        }
                        locate();
                    }
                });
    }

    /** One fix, then the city of it from the system geocoder (off the main thread). */
    private void locate() {
        // The application context lets the shared location manager outlive this page's activity.
        final BusLocationManager manager = BusLocationManager.getInstance(getApplicationContext());
        boolean started = manager.start("city", new BusLocationManager.Callback() {
            @Override
            public void onLocation(final Location location) {
                // Unregisters the "city" listener on the first fix, so the page is answered once
                // per request.
                manager.removeById("city");
                // Geocoder lookups can block on network I/O, so they run on the ThreadUtils pool
                // instead of the callback thread.
                ThreadUtils.Holder.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        answer(location);
                    }
                });
            }
        });
        // start returning false means no fix will ever come, so the page is answered right away.
        if (!started) {
            jsCallbackError("location service off");
        }
    }

    private void answer(Location location) {
        String city = null;
        try {
            // One result at most is requested; its locality is the city.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                city = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final JSONObject data = new JSONObject();
        try {
            // With a null city, org.json's put leaves the key out, which the isNull check below
            // relies on.
            data.put("city", city);
            data.put("lat", location.getLatitude());
            data.put("lng", location.getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posting to the web view sends the answer from its thread instead of the pool thread.
        getSuperWebHost().getWebView().post(new Runnable() {
            @Override
            public void run() {
                // When the city is unknown, the coordinates that were found are dropped and only
                // the error is sent.
                if (data.isNull("city")) {
                    jsCallbackError("city unknown");
                } else {
                    jsCallbackSuccess(data);
                }
            }
        });
    }
}
