/*
 * Lets the page request a list of Android permissions by name and returns a JSON object mapping
 * each name in the result to whether it was granted. The request goes through PermissionApply on
 * the host FragmentActivity, and the answer arrives later in its callback. A missing activity, or
 * a missing or empty list, is reported as an error.
 */
package com.meituan.android.bus.external.web.handler;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.permission.PermissionApply;
import com.meituan.android.bus.external.web.permission.PermissionCallBack;
import com.meituan.android.bus.external.web.permission.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPermissionHandler extends BaseHandler {

    public RequestPermissionHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        JSONArray names = bridgeTransferData.argsJson.optJSONArray("permissions");
        if (getActivity() == null || names == null || names.length() == 0) {
            jsCallbackError(getActivity() == null ? "getActivity is null" : "empty permissions");
            return;
        }
        List<String> permissions = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            // Entries are read as text in the page's order, and duplicates are passed on as given.
            permissions.add(names.optString(i));
        }
        PermissionApply.applyPermission((FragmentActivity) getActivity(), permissions, new PermissionCallBack() {
            @Override
            public void onRequestPermissionsResult(List<PermissionInfo> result) {
                JSONObject data = new JSONObject();
                try {
                    for (PermissionInfo info : result) {
                        // If a name appears twice in the result, put overwrites it, so its last
                        // granted value wins.
                        data.put(info.name, info.granted);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsCallbackSuccess(data);
            }
        });
    }
}
