/*
 * Starts the push SDK when the module manager calls the @InitMethod, registers the service classes
 * that receive push traffic, saves the SDK client id as the push token in shared preferences, and
 * copies the configured ad app type into PushConstants.
 */
package com.torderix.metro.push;

import android.content.Context;

import com.torderix.metro.annotations.InitMethod;
import com.torderix.metro.sharedata.sp.SharePreference;
import com.torderix.modulemanager.BwtAutoModuleRegister;
import com.igexin.sdk.PushManager;

public class PushModule {
    /**
     * 组件初始化方法
     *
     * @param application
     */
    @InitMethod
    public void init(Context application) {
        Context context = application.getApplicationContext();
        PushManager.getInstance().initialize(context, com.torderix.metro.push.BwtPushService.class);
        PushManager.getInstance().registerPushIntentService(context,
                com.torderix.metro.push.BwtIntentService.class);
        String clientid = PushManager.getInstance().getClientid(context);
        SharePreference.getInstance().setPushToken(clientid);

        // A missing key gives null, which the cast passes through unchanged and PushConstants then
        // stores.
        Object appType = BwtAutoModuleRegister.getInstance().getConfig().get("adAppType");
        PushConstants.setApplicationType((String) appType);
    }
}
