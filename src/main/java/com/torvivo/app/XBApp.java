package com.torvivo.app;

import android.content.Context;

import com.torderix.metro.base.BaseModule;
import com.torderix.metro.push.PushModule;
import com.torderix.metro.sharedata.ShareDataModule;
import com.torderix.modulemanager.BwtAutoModuleRegister;
import com.torvivo.busapp.framework.EasySWApp;
import com.torvivo.commom.user.MainSetting;

/**
 * The app's Application: reads the torderix config, then starts its modules in their priority
 * order (shared data 7, base 6, push 5). Push needs the user's consent, so before the consent is
 * stored it is left to PrivacyDialog.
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
        }
    }
}
