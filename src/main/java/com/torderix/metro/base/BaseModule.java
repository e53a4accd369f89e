/*
 * Sets up the app's shared base services once, in a fixed order, from the config map held by the
 * module registry. init keeps the application context and that map in fields. It starts image
 * loading, the release flag, the fingerprint switch and routing, then logging, tracing and crash
 * reporting, the current city, HTTP, a device-state receiver, code scanning and the crash handler.
 * Each config value is read with a key built by chaining appPath segments on a BwtConfigPath.
 * Crash reporting starts on a background thread; everything else runs on the caller's thread.
 * initLogger is a private helper called from init after the router is ready.
 */
package com.torderix.metro.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import com.torderix.metro.annotations.InitMethod;
import com.torderix.metro.base.constants.BwtConstants;
import com.torderix.metro.base.receiver.DeviceStateChangeReceiver;
import com.torderix.metro.base.trace.TraceManager;
import com.torderix.metro.logger.Logger;
import com.torderix.metro.logger.LoggerConfig;
import com.torderix.metro.logger.formatter.SimpleFormatter;
import com.torderix.metro.logger.logger.ConsoleLogger;
import com.torderix.metro.network.BwtHttpManager;
import com.torderix.metro.qrcode.BwtScanCodeManager;
import com.torderix.metro.sharedata.CityManager;
import com.torderix.metro.tools.BwtFingerPrintManager;
import com.torderix.metro.tools.CommonUtil;
import com.torderix.metro.tools.ThreadUtil;
import com.torderix.modulemanager.BwtAutoModuleRegister;
import com.torderix.modulemanager.BwtConfigPath;
import com.torderix.router.Router;
import com.torderix.router.RouterFileManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.bugly.Bugly;

import java.util.Map;

/**
 * <p>
 * 基础服务类
 * <p>
 */
public class BaseModule {
    /**
     * Filled at the start of init; single values are read from it, and the HTTP manager receives
     * the whole map.
     */
    private Map<String, String> mConfigMap;
    public static boolean IS_ACTIVE = true;
    private Context mContext;

    /**
     * Relative path handed to CommonUtil.getOwnCacheDirectory to get the directory for SDK log
     * files.
     */
    private String mSDKLogDir = "torderix/sdklog";

    @InitMethod(initPriority = 6)
    public void init(Context context) {
        // The application context is kept so the singletons and the broadcast receiver set up
        // below are not tied to one Activity's lifetime.
        mContext = context.getApplicationContext();
        mConfigMap = BwtAutoModuleRegister.getInstance().getConfig();

        Fresco.initialize(mContext);

        // Release mode is the inverse of the registry's debug flag, so other code can read
        // BwtConstants.IS_RELEASE without depending on the registry.
        BwtConstants.setIsRelease(!BwtAutoModuleRegister.debug);
        final String buglyId = mConfigMap.get(new BwtConfigPath().appPath("appInfo").appPath("buglyId").toString());
        String printLog = mConfigMap.get(new BwtConfigPath().appPath("log").appPath("printLog").toString());
        // File logging stays on unless printLog is present: an empty or missing value keeps true,
        // "true" keeps true, and any other text such as "false" or "TRUE" turns it off, because
        // equals is case-sensitive.
        boolean enableFileLog = true;

        if (!TextUtils.isEmpty(printLog)) {
            enableFileLog = "true".equals(printLog);
        }

        String fingerprint = mConfigMap.get(new BwtConfigPath().appPath("appInfo").appPath("fingerprintEnable").toString());
        // Only the exact string "true" enables fingerprint; a missing key gives null and disables
        // it.
        BwtFingerPrintManager.getInstence(context).enableFingerPrint("true".equals(fingerprint));

        RouterFileManager.getInstance().init(mContext);
        Router.init(mContext);

        initLogger(mContext, enableFileLog);

        TraceManager.init(mContext);

        // Crash reporting is started off the calling thread; buglyId is final so the anonymous
        // Runnable can capture it.
        ThreadUtil.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                Bugly.init(mContext, buglyId, BwtAutoModuleRegister.debug);
            }
        });

        String cityIdStr = mConfigMap.get(new BwtConfigPath().appPath("appInfo").appPath("cityId").toString());
        String cityName = mConfigMap.get(new BwtConfigPath().appPath("appInfo").appPath("cityName").toString());

        // The city is set only when an id is configured and parses. For example "3202" sets id
        // 3202 with the configured name, which may be null; "abc" prints the exception and leaves
        // the city unchanged.
        if (!TextUtils.isEmpty(cityIdStr)) {
            try {
                CityManager.setCurrentCity(Integer.parseInt(cityIdStr), cityName);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        BwtHttpManager.getInstance().init(mContext, mConfigMap);

        // Bluetooth, network and NFC changes are posted as DeviceStateChangeEvent.
        IntentFilter deviceStateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        deviceStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        deviceStateFilter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        mContext.registerReceiver(new DeviceStateChangeReceiver(), deviceStateFilter);

        // Scanned codes that match no rule fall back to a page opened from this context.
        BwtScanCodeManager.getInstance().init(mContext);

        // The crash handler is installed last, after logging and crash reporting have been
        // configured.
        CrashHandler.getInstance().init(mContext);
    }

    /**
     * Builds the logger configuration. The console logger is added only in debug builds. File logs
     * go to an "applog" folder under internal storage, and SDK logs go to the cache directory from
     * mSDKLogDir. Debug builds use log level 5 and other builds use 2. Logger.init must receive
     * the built config before any Logger call.
     */
    private void initLogger(Context context, boolean enableFileLog) {
        LoggerConfig.Builder builder = new LoggerConfig.Builder(context);
        if (BwtAutoModuleRegister.debug) {
            builder
                    .addLogger(new ConsoleLogger());
        }
        builder.fileLogger(enableFileLog).fileDirectory(context.getFilesDir().getAbsolutePath() + "/applog/")
                .sdkFileDirectory(CommonUtil.getOwnCacheDirectory(mContext, mSDKLogDir))
                .fileFormatter(new SimpleFormatter())
                .setLogLevel(BwtAutoModuleRegister.debug ? 5 : 2)
                .setDebug(BwtAutoModuleRegister.debug);
        Logger.init(builder.build());
    }

}
