/*
 * Starts the app's modules and SDKs in a fixed order. The base class runs first, then the
 * auto-registered modules, then the shared-data and base modules that every start needs. The push
 * module and the third-party SDKs start only when MainSetting's first-start flag is cleared, so
 * before that none of them runs.
 */
package com.torvivo.app;

import android.content.Context;

import com.torderix.metro.base.BaseModule;
import com.torderix.metro.push.PushModule;
import com.torderix.metro.sharedata.ShareDataModule;
import com.torderix.modulemanager.BwtAutoModuleRegister;
import com.igexin.sdk.PushManager;
import com.miterix.swsdk.SoundSdk;
import com.mob.MobSDK;
import com.torvivo.busapp.R;
import com.torvivo.busapp.activity.MainActivity;
import com.torvivo.busapp.framework.EasySWApp;
import com.torvivo.busapp.framework.cordova.customersvc.NeteaseCustomerServiceImpl;
import com.torvivo.busapp.framework.cordova.location.AMapLocationService;
import com.torvivo.busapp.framework.cordova.system.AliOSSControl;
import com.torvivo.busapp.framework.push.PushService;
import com.torvivo.busapp.framework.push.ReceivePushIntentService;
import com.torvivo.commom.user.MainSetting;
import com.umeng.commonsdk.UMConfigure;

/**
 * The app's Application: reads the torderix config, then starts its modules in their priority
 * order (shared data 7, base 6, push 5). Push and the SDKs that need the user's consent start here
 * once the consent is stored; on the first start PrivacyDialog starts them when the user agrees.
 */
public class XBApp extends EasySWApp {

    /**
     * Returns the app field held by EasySWApp, for code such as AdverDao that has no Context of
     * its own.
     */
    public static Context getContext() {
        return app;
    }

    @Override
    public void onCreate() {
        // Runs first so the base class's set-up is in place before any module init below.
        super.onCreate();
        BwtAutoModuleRegister.getInstance().initModules(this);
        new ShareDataModule().init(this);
        new BaseModule().init(this);
        // This is the same flag MainActivity checks before it shows PrivacyDialog, so both sides
        // agree on whether consent exists.
        if (!MainSetting.getAppOpenFirst(this)) {
            new PushModule().init(this);
            SoundSdk.init(this, getString(R.string.setting_sound_app_key), getString(R.string.setting_sound_app_secret), null);
            // the SDKs PrivacyDialog starts on consent
            UMConfigure.init(this, 1, null);
            // The push service is initialized before its intent service is registered with the
            // same PushManager.
            PushManager.getInstance().initialize(this, PushService.class);
            PushManager.getInstance().registerPushIntentService(this, ReceivePushIntentService.class);
            AliOSSControl.init(this);
            AMapLocationService.getInstance().onCreate(this);
            MobSDK.init(this);
            NeteaseCustomerServiceImpl.init(this, MainActivity.class);
        }
    }
}
