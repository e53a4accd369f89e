/*
 * Holds the static state shared by the sound SDK: the configuration params, the lazily built DOS
 * instance, the application, and the optional BLE and Wi-Fi relays. doInit validates the
 * credentials and copies them into params. It syncs the country code with stored preferences and
 * must run before getDos, so that the DOS instance is built with those credentials. Relay methods
 * send each event or piece of sound data to whichever relays are non-null. addRelayListener
 * registers this object so that relay events come back through onBdData to the subclass's
 * processEvent. release detaches and drops both relays, after which the dispatch methods do
 * nothing.
 */
package com.miterix.swsdk;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import cn.miterix.sdk.DOS;

import com.miterix.swsdk.ble.BleClient;
import com.miterix.swsdk.bean.SoundData;
import com.miterix.swsdk.callback.OnBdDataListener;
import com.miterix.swsdk.callback.OnDeviceListener;
import com.miterix.swsdk.callback.OnInitListener;
import com.miterix.swsdk.config.SoundSdkParams;
import com.miterix.swsdk.log.LogFileManager;
import com.miterix.swsdk.p2p.BdData;
import com.miterix.swsdk.p2p.P2pScanner;
import com.miterix.swsdk.utils.DeviceUtils;
import com.miterix.swsdk.utils.PrefsUtil;
import com.miterix.swsdk.utils.PrivacyManager;
import com.miterix.swsdk.utils.ServerAddressManager;
import com.miterix.swsdk.utils.SoundLog;
import com.miterix.swsdk.utils.StorageConfig;
import com.miterix.swsdk.utils.SystemUtils;

import java.io.File;

/**
 * SDK的工具方法
 * 管理模块的初始化、参数设置、生命周期释放、对内对外listener通知等
 */

public abstract class BaseSoundSdk implements OnBdDataListener,OnDeviceListener {

    /**
     * Subclass hook that receives every event delivered through onBdData.
     */
    protected abstract void processEvent(BdData bdData);

    /**
     * Built once by getDos and then reused; doInit also stores the result of getDos here.
     */
    private static DOS dos;

    @Keep
    public static SoundSdkParams params = SoundSdkParams.getInstance();
    /**
     * Either relay may be null, so every method that uses them checks first, and release sets both
     * back to null.
     */
    static P2pScanner wifiRelay;
    static BleClient bleRelay;
    /**
     * Raw relay state; getRelayState folds it into 0 or 1.
     */
    static int relayState = 0;
    /**
     * Set by doInit; isWifiReady, isLocationReady and getApplication read it, so they see null
     * before the first successful doInit.
     */
    static Application application;

    BaseSoundSdk() {
    }

    public static int getRelayState(){
        // Maps any value not above zero to 0 and any positive value to 1, e.g. -2 gives 0 and 7
        // gives 1.
        int state = relayState;
        if (state <= 0) {
            state = 0;
        } else if (state > 0) {
            state = 1;
        }
        return state;
    }


    protected int doInit(Application application,
                       String appId,
                       String appSecret,
                       OnInitListener initListener,
                       boolean needToUploadLog) {
        // Rejects a missing application or empty credentials before any state changes, returning
        // CODE_FAIL.
        if (application == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            SoundLog.logInfo("BaseSoundSdk", "初始化失败,参数不合法,请检查");
            return SoundCode.CODE_FAIL;
        }
        this.application = application;

        //更新参数
        SoundSdkParams params = BaseSoundSdk.params;
        if (!TextUtils.isEmpty(appId)) {
            params.appId = appId;
        }
        // When the caller set a country code that differs from the stored one, the stored init and
        // resource-update times are cleared and both server address records are reset, so the next
        // run starts fresh for the new country. Without a caller-set code, a non-positive code is
        // filled from storage.
        if (params.countryCodeSet) {
            if (PrefsUtil.getInt("SoundSdkSocket", "c_code") != params.countryCode) {
                //如果国家发生变化，清除上次初始化和资源更新的成功时间，并重置服务器地址信息
                PrefsUtil.setDefaultLong("last_init_success_time", 0L);
                PrefsUtil.setDefaultLong("last_update_res_success_time", 0L);
                PrefsUtil.setInt("SoundSdkSocket", "c_code", params.countryCode);
                ServerAddressManager.resetIpInfo(true);
                ServerAddressManager.resetIpInfo(false);
            }
        } else if (params.countryCode <= 0) {
            int countryCode = PrefsUtil.getInt("SoundSdkSocket", "c_code");
            params.countryCode = countryCode;
        }
        if (params.userAgreed) {
            PrivacyManager.getInstance().acceptPrivacyPolicy();
        }

        if (!TextUtils.isEmpty(appSecret)) {
            params.appSecret = appSecret;
        }
        // Negative asset versions are stored as 0, so a result of -1 reads back as 0.
        SoundSdkParams updatedParams = params.setNeedToUploadLog(needToUploadLog);
        int assetResVersion = SystemUtils.maxAssetZipVersion(application);
        updatedParams.assetResVersion = assetResVersion < 0 ? 0 : assetResVersion;
        updatedParams.applyUserAgree(PrefsUtil.getBoolean("privacy_policy"));

        // Must follow the credential updates above, because getDos builds the instance from
        // params.appId and params.appSecret; an instance built earlier is kept as is.
        dos = getDos();

        DeviceUtils.getInstance().getLocation();
        // Reuses the log file named in preferences unless it is missing, is not a regular file, or
        // is already 4000 bytes or more, in which case a new one is created. Pending logs are then
        // uploaded.
        if (needToUploadLog) {
            LogFileManager logFileManager = LogFileManager.getInstance();
            logFileManager.logFileName = PrefsUtil.getString("SoundSdkLog", "current_log_file_name", "");
            if (TextUtils.isEmpty(logFileManager.logFileName)) {
                logFileManager.createLogFile(null);
            } else {
                String filePath = LogFileManager.getLogFilePath(logFileManager.logFileName);
                File file = new File(filePath);
                if (!file.exists() || !file.isFile() || file.length() >= 4000L) {
                    logFileManager.createLogFile(null);
                }
            }
            logFileManager.uploadPendingLogs();
        }
        return SoundCode.CODE_OK;
    }

    @Keep
    public boolean getState() {
        // Reads a timestamp from DOS; a value of at most 10 decimal digits is taken as seconds and
        // scaled to milliseconds, while a 13-digit value is used as is. Returns true only when
        // that time is less than one second before now.
        long l = getDos().state();
        if (String.valueOf(l).length() <= 10) {
            l = l * 1000;
        }
        long elapsed = System.currentTimeMillis() - l;
        new StringBuilder("getState: ").append(elapsed).append("  ").append(l);
        return elapsed < 1000;
    }

    /**
     * 设置并获取配置的用户元数据
     */
    @Keep
    @Deprecated
    public static int setMetaMsg(String metaMsg) {
        if (params.isMetaMsgValid(metaMsg)) {
            params.setMetaMsg(metaMsg);
            return SoundCode.CODE_OK;
        }
        return SoundCode.CODE_FAIL;
    }


    @Keep
    @Deprecated
    public static String getMetaMsg() {
        return params.getMetaMsg();
    }

    /**
     * 获取程序集资源文件版本
     */
    @Keep
    @Deprecated
    public static int getAssetResVersion() {
        return params.getAssetResVersion();
    }

    /**
     * 获取更新的资源文件版本
     */
    @Keep
    @Deprecated
    public static int getResVersion() {
        int ver = PrefsUtil.getCurVersion();
        return ver;
    }


    /**
     * 获取dos服务的参数
     */
    static DOS getDos() {
        // Double-checked lazy creation under the class lock; changing params after the first call
        // does not rebuild the instance.
        if (dos == null) {
            synchronized (BaseSoundSdk.class) {
                if (dos == null) {
                    dos = new DOS(params.appId, params.appSecret);
                }
            }
        }
        return dos;
    }

    /**
     * 获取最新的文件路径
     */
    @Keep
    public static String getLatestFilePath(String path) {
        // Rebases the path onto the docs directory and collapses runs of slashes, so a//b becomes
        // a/b. The path is returned only if the file exists; a null or empty path, or a missing
        // file, gives null.
        if (!TextUtils.isEmpty(path)) {
            path = StorageConfig.getDocsDir() + StorageConfig.stripDocsPrefix(path);
            path = path.replaceAll("/+", "/");
            File file = new File(path);
            if (file.exists()) {
                return path;
            }
        }
        return null;
    }

    /**
     * 获取application
     */
    @Nullable
    public static Application getApplication() {
        return application;
    }

    @Override
    public void onBdData(BdData bdData) {
        processEvent(bdData);
    }


    /**
     * 判断Wifi状态及传输模式是否满足要求
     */
    static boolean isWifiReady() {
        // Ready only when the platform check passes, Wi-Fi is on, and the configured mode is Wi-Fi
        // Direct only (2) or both (3).
        return SystemUtils.isJellyBean()
                && SystemUtils.isWifiEnabled(application)
                && (StorageConfig.getBufferSize() == SoundCode.TRANS_MODE_WIFI_DIRECT_ONLY
                || StorageConfig.getBufferSize() == SoundCode.TRANS_MODE_WFD_BLE_BOTH);
    }

    /**
     * 判断蓝牙和定位是否满足要求
     */
    static boolean isLocationReady() {
        // Needs the fine location permission, BLE support, Bluetooth enabled, and mode BLE only
        // (1) or both (3); mode 2 alone fails here even with Bluetooth on.
        return PermissionChecker.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && SystemUtils.supportsBle()
                && SystemUtils.isBluetoothEnabled(application)
                && (StorageConfig.getBufferSize() == SoundCode.TRANS_MODE_BLE_ONLY
                || StorageConfig.getBufferSize() == SoundCode.TRANS_MODE_WFD_BLE_BOTH);
    }

    @Keep
    public void addRelayListener() {
        // Each relay is registered only if it exists and its readiness check passes, so a relay
        // that is present but not ready sends nothing to onBdData.
        if (bleRelay != null && isLocationReady()) {
            bleRelay.addOnRelayListener(this);
        }
        if (wifiRelay != null && isWifiReady()) {
            wifiRelay.addOnRelayListener(this);
        }
    }

    @Keep
    public static void release() {
        // Listeners are removed before the reference is dropped; afterwards the dispatch and
        // enable methods skip the relays until they are assigned again.
        if (bleRelay != null) {
            bleRelay.removeAllListeners();
            bleRelay = null;
        }
        if (wifiRelay != null) {
            wifiRelay.removeAllListeners();
            wifiRelay = null;
        }
    }

    static void dispatchEvent(BdData bdData){
        if (bleRelay != null) {
            bleRelay.relay(bdData);
        }
        if (wifiRelay != null) {
            wifiRelay.relay(bdData);
        }
    }

    static void dispatchData(String code, SoundData data) {
        // A null or empty code stops the call; otherwise the code plays no further part and the
        // data goes to each non-null relay.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if ( bleRelay != null) {
            bleRelay.handleSoundData(data);
        }
        if ( wifiRelay != null) {
            wifiRelay.handleSoundData(data);
        }

    }

    static void setRelayEnabled(boolean create) {
        // The Wi-Fi relay also starts or stops discovery along with relaying, while the BLE relay
        // only toggles relaying.
        if (wifiRelay != null) {
            wifiRelay.setRelayEnabled(create);
            wifiRelay.setDiscovering(create);
        }
        if (bleRelay != null) {
            bleRelay.setRelayEnabled(create);
        }
    }

    /**
     * 获取经纬度
     * @param latitude 纬度
     * @param longitude 经度
     */
    @Keep
    public static void updateGpsInfo(double latitude, double longitude) {
        params.updateGpsInfo(latitude,longitude);
    }

    protected static void updateLocation(){
        Location location = DeviceUtils.getInstance().getLocation();
        // A null location leaves the stored coordinates unchanged.
        if (location != null) {
            params.updateGpsInfo(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * 用户同意隐私协议
     */
    @Keep
    @Deprecated
    public static void setUserAgreePolicy(){
        params.setUserAgreePolicy();
    }

    @Keep
    @Deprecated
    public static String getCommunicationVersion() {
        return "3.0";
    }

    @Keep
    @Deprecated
    public static String getSdkVersionName() {
        return "2.5.2";
    }
}
