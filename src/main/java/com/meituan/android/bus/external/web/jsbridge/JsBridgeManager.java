/*
 * Central registry that maps bridge method names to handler class names. The static initializer
 * fills it once, and addJsHandler can extend it. createJsHandler resolves a name by loading the
 * class through the host context's class loader and calling its public ISuperWebHost constructor.
 * It returns a fresh instance on success or the caller's default handler on any failure.
 * isBridgeSupport answers from the same table, so registering a name both makes it callable and
 * reports it as supported. The table stores class names rather than Class objects, so entries may
 * name classes that are absent from the current build.
 */
package com.meituan.android.bus.external.web.jsbridge;

import androidx.annotation.Keep;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.handler.AlertHandler;
import com.meituan.android.bus.external.web.handler.ActionSheetHandler;
import com.meituan.android.bus.external.web.handler.ClosePageHandler;
import com.meituan.android.bus.external.web.handler.ConfirmHandler;
import com.meituan.android.bus.external.web.handler.GetCityHandler;
import com.meituan.android.bus.external.web.handler.GetDeviceInfoHandler;
import com.meituan.android.bus.external.web.handler.GetNetworkTypeHandler;
import com.meituan.android.bus.external.web.handler.GetStatusBarHeightHandler;
import com.meituan.android.bus.external.web.handler.GetStorageHandler;
import com.meituan.android.bus.external.web.handler.GetVersionHandler;
import com.meituan.android.bus.external.web.handler.GetWifiInfoHandler;
import com.meituan.android.bus.external.web.handler.IsInstalledAppHandler;
import com.meituan.android.bus.external.web.handler.JumpPageHandler;
import com.meituan.android.bus.external.web.handler.LocationHandler;
import com.meituan.android.bus.external.web.handler.OpenPageHandler;
import com.meituan.android.bus.external.web.handler.PromptHandler;
import com.meituan.android.bus.external.web.handler.PublishHandler;
import com.meituan.android.bus.external.web.handler.RemoveLocationTask;
import com.meituan.android.bus.external.web.handler.RemoveStorageHandler;
import com.meituan.android.bus.external.web.handler.RequestPermissionHandler;
import com.meituan.android.bus.external.web.handler.ScreenBrightnessHandler;
import com.meituan.android.bus.external.web.handler.SendSmsHandler;
import com.meituan.android.bus.external.web.handler.SetActivityResult;
import com.meituan.android.bus.external.web.handler.SetBackgroundColor;
import com.meituan.android.bus.external.web.handler.SetNavigationBarHiddenHandler;
import com.meituan.android.bus.external.web.handler.SetStatusBarHandler;
import com.meituan.android.bus.external.web.handler.SetStorageItem;
import com.meituan.android.bus.external.web.handler.SetTitleHandler;
import com.meituan.android.bus.external.web.handler.ShowToast;
import com.meituan.android.bus.external.web.handler.SubscribeHandler;
import com.meituan.android.bus.external.web.handler.TitleLLButtonHandler;
import com.meituan.android.bus.external.web.handler.TitleLRButtonHandler;
import com.meituan.android.bus.external.web.handler.TitleRLButtonHandler;
import com.meituan.android.bus.external.web.handler.TitleRRButtonHandler;
import com.meituan.android.bus.external.web.handler.ToggleSoftInput;
import com.meituan.android.bus.external.web.handler.UnsubscribeHandler;
import com.meituan.android.bus.external.web.handler.VibrateHandler;
import com.meituan.android.bus.external.web.handler.WakeLockHandler;
import com.meituan.android.bus.external.web.handler.GetResultHandler;
import com.meituan.android.bus.external.web.handler.GetUserInfoHandler;
import com.meituan.android.bus.external.web.handler.LoginHandler;
import com.meituan.android.bus.external.web.handler.LogoutHandler;
import com.meituan.android.bus.external.web.photo.PhotoHandler;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Js调用native中心
 */
@Keep
public final class JsBridgeManager {

    /**
     * Keyed by the method name the page sends, with fully qualified class names as values. Several
     * names share one class; closePage and closeWebview, for example, both resolve to
     * ClosePageHandler.
     */
    private static final HashMap<String, String> METHOD_CLASS_MAP = new HashMap<>();

    private JsBridgeManager() {
        // private
    }

    static {
        // Declared after METHOD_CLASS_MAP, so the map already exists when this block fills it.
        // Moving the block above the field declaration would hit a null map.
        registerJsHandlers();
    }

    /**
     * Overwrites any existing entry for the same name, so addJsHandler("toast", SomeHandler.class)
     * replaces a built-in one. The class needs a public constructor that takes ISuperWebHost, or
     * createJsHandler falls back.
     */
    public static void addJsHandler(String method, Class<? extends BaseHandler> clazz) {
        // Only the name is stored, so the class is loaded by name again on each createJsHandler
        // call.
        METHOD_CLASS_MAP.put(method, clazz.getName());
    }

    /**
     * Each call constructs a new handler instance, and no instance is cached between calls.
     */
    static BaseHandler createJsHandler(ISuperWebHost context, String name, BaseHandler defaultHandler) {
        BaseHandler handler = defaultHandler;
        // Any Throwable from the lookup, class loading, constructor search, construction or the
        // cast to BaseHandler is printed, and defaultHandler is returned.
        try {
            Class<?> aClass = context.getContext().getClassLoader().loadClass(METHOD_CLASS_MAP.get(name));
            // Needs a public constructor with exactly one ISuperWebHost parameter; a class with
            // only a no-argument constructor fails here.
            Constructor<?> constructor = aClass.getConstructor(ISuperWebHost.class);
            handler = (BaseHandler) constructor.newInstance(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return handler;
    }

    /**
     * These classes are registered by string only, so they can live in modules that this package
     * does not reference. When such a class can't be loaded, the call falls back to the default
     * handler.
     */
    private static void initSpecial() {
        METHOD_CLASS_MAP.put("usePayIdentifyIdCard", "com.meituan.android.bus.face.IdCardHandler");
        METHOD_CLASS_MAP.put("useYodaLivenessDetection", "com.meituan.android.bus.face.FaceHandler");
        METHOD_CLASS_MAP.put("openByType", "com.meituan.android.bus.external.core.OpenByType");
    }

    /**
     * True exactly when the name has a non-null entry. A null name gives false unless a null key
     * was added through addJsHandler.
     */
    static boolean isBridgeSupport(String method) {
        return METHOD_CLASS_MAP.get(method) != null;
    }

    /**
     * A later put for the same name wins. initSpecial runs last, so its entries override any
     * earlier mapping with the same name. addJsHandler calls made after class initialization
     * override all of these.
     */
    private static void registerJsHandlers() {
        //jsb
        METHOD_CLASS_MAP.put(
                "location", LocationHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "requestPermission", RequestPermissionHandler.class.getName());

        //event
        METHOD_CLASS_MAP.put(
                "subscribe", SubscribeHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "unsubscribe", UnsubscribeHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "publish", PublishHandler.class.getName());

        //general
        METHOD_CLASS_MAP.put(
                "sendSMS", SendSmsHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "getVersion", GetVersionHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "getNetworkType", GetNetworkTypeHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "toast", ShowToast.class.getName());
        METHOD_CLASS_MAP.put(
                "closePage", ClosePageHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "openPage", OpenPageHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "jumpPage", JumpPageHandler.class.getName());

        // Aliases that resolve to the same classes as closePage and openPage.
        METHOD_CLASS_MAP.put(
                "closeWebview", ClosePageHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "openWebview", OpenPageHandler.class.getName());

        // Each storage operation has two names: setStorage and store, getStorage and retrieve,
        // clearStorage and remove each share one handler class.
        METHOD_CLASS_MAP.put(
                "setStorage", SetStorageItem.class.getName());
        METHOD_CLASS_MAP.put(
                "store", SetStorageItem.class.getName());
        METHOD_CLASS_MAP.put(
                "getStorage", GetStorageHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "retrieve", GetStorageHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "clearStorage", RemoveStorageHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "remove", RemoveStorageHandler.class.getName());

        METHOD_CLASS_MAP.put(
                "getWifiInfo", GetWifiInfoHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "getCity", GetCityHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "vibrate", VibrateHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "autoLock", WakeLockHandler.class.getName());

        METHOD_CLASS_MAP.put(
                "actionSheet", ActionSheetHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "getDeviceInfo", GetDeviceInfoHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "isInstalledApp", IsInstalledAppHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "alert", AlertHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "confirm", ConfirmHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "prompt", PromptHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "setTitle", SetTitleHandler.class.getName());

        METHOD_CLASS_MAP.put(
                "setLLButton", TitleLLButtonHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "setLRButton", TitleLRButtonHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "setRLButton", TitleRLButtonHandler.class.getName());
        METHOD_CLASS_MAP.put(
                "setRRButton", TitleRRButtonHandler.class.getName());

        METHOD_CLASS_MAP.put(
                "login", LoginHandler.class.getName()
        );
        METHOD_CLASS_MAP.put(
                "setBackgroundColor", SetBackgroundColor.class.getName()
        );
        METHOD_CLASS_MAP.put(
                "setStatusBar", SetStatusBarHandler.class.getName()
        );
        METHOD_CLASS_MAP.put(
                "logout", LogoutHandler.class.getName()
        );
        METHOD_CLASS_MAP.put(
                "setNavigationBarHidden", SetNavigationBarHiddenHandler.class.getName()
        );
        METHOD_CLASS_MAP.put(
                "setResult", SetActivityResult.class.getName()
        );
        METHOD_CLASS_MAP.put(
                "getResult", GetResultHandler.class.getName()
        );
        METHOD_CLASS_MAP.put(
                "changeScreenLight", ScreenBrightnessHandler.class.getName()
        );

        // clearTaskStack reuses OpenPageHandler rather than a class of its own.
        METHOD_CLASS_MAP.put(
                "clearTaskStack", OpenPageHandler.class.getName()
        );

        METHOD_CLASS_MAP.put(
                "getStatusBarHeight", GetStatusBarHeightHandler.class.getName()
        );

        // A second name for LocationHandler, which is also registered above as location.
        METHOD_CLASS_MAP.put(
                "getLocation", LocationHandler.class.getName()
        );
        METHOD_CLASS_MAP.put(
                "stopLocating", RemoveLocationTask.class.getName()
        );

        METHOD_CLASS_MAP.put(
                "getUserInfo", GetUserInfoHandler.class.getName()
        );

        METHOD_CLASS_MAP.put(
                "showKeyboard", ToggleSoftInput.class.getName()
        );

        // base
        METHOD_CLASS_MAP.put(
                "isSupportApi", IsSupportApiHandler.class.getName()
        );

        // media
        METHOD_CLASS_MAP.put(
                "chooseImage", PhotoHandler.class.getName()
        );

        // Must stay last in this method so that the special entries take precedence over
        // same-named ones above.
        initSpecial();
    }
}
