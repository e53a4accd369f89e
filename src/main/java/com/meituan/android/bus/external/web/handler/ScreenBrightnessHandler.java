/*
 * Sets or resets the host activity's window brightness for a bridge call, choosing the action by
 * methodID. It answers with a success JSON that echoes the ID, or with an error message.
 */
package com.meituan.android.bus.external.web.handler;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenBrightnessHandler extends BaseHandler {

    public ScreenBrightnessHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {

        JSONObject extParams = bridgeTransferData.argsJson;

        int methodId = extParams.optInt("methodID");
        Log.e("ChangeScreenLight", "id=" + String.valueOf(methodId));

        // A missing brightnessValue gives -1, which WindowManager treats as no override, so method
        // 4 without a value behaves like method 5; otherwise the window expects a value from 0 to
        // 1.
        float brightProgress = (float) extParams.optDouble("brightnessValue", -1f);

        // Stays as the reply for any methodID other than 4 or 5; a missing methodID reads as 0 and
        // lands here.
        String errMsg = "not implement";

        // 设置亮度 === 4
        // 关闭亮度 === 5
        if (methodId == 4) {
            try {
                Activity activity = getActivity();
                // With no activity nothing changes, yet success is still reported.
                if (activity != null) {
                    setScreenBrightness(activity, brightProgress);
                }

                jsCallbackSuccess(buildSuccessJson(4));
                return;
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if (methodId == 5) {
            try {
                Activity activity = getActivity();
                if (activity != null) {
                    setScreenBrightness(activity, -1f);
                }

                jsCallbackSuccess(buildSuccessJson(5));
                return;
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        }

        jsCallbackError(errMsg);
    }

    /**
     * Writes through the window's layout params; any exception is swallowed here rather than
     * reaching the catch blocks in exec.
     */
    private static void setScreenBrightness(Activity activity, float value) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = value;
            activity.getWindow().setAttributes(lp);
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds {methodID, status: success, errorCode: 0} and returns null only if JSONObject.put
     * throws.
     */
    private static JSONObject buildSuccessJson(int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("methodID", id);
            jsonObject.put("status", "success");
            jsonObject.put("errorCode", 0);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
