package com.torvivo.app;

import android.content.Context;

import com.torderix.metro.base.BaseModule;
import com.torderix.metro.push.PushModule;
import com.torderix.metro.sharedata.ShareDataModule;
import com.torderix.modulemanager.BwtAutoModuleRegister;
import com.miterix.swsdk.SoundSdk;
import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.EasySWApp;
import com.torvivo.commom.user.MainSetting;

/**
 * The app's Application: reads the torderix config, then starts its modules in their priority
 * order (shared data 7, base 6, push 5). Push and the sound-wave SDK need the user's consent, so
 * before the consent is stored they are left to PrivacyDialog.
 */
public class XBApp extends EasySWApp {

    public static Context getContext() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BwtAutoModuleRegister.getInstance().initModules(this);
        new ShareDataModule().init(this);
        new BaseModule().init(this);
        if (!MainSetting.getAppOpenFirst(this)) {
            new PushModule().init(this);
            SoundSdk.init(this, getString(R.string.setting_sound_app_key), getString(R.string.setting_sound_app_secret), null);
        }
    }
}
