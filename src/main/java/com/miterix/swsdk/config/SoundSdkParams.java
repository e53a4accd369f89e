/*
 * Holds the SDK's process-wide settings in one eagerly created singleton, and its setters return
 * that same instance so calls can be chained. Country code and parse mode setters only take effect
 * while appId is still empty, so they must be called before appId is filled in; after that they
 * are silently ignored. Other setters reach into DeviceUtils and PrivacyManager as side effects.
 * The country code falls back to a value stored through PrefsUtil when none is held in memory.
 */
package com.miterix.swsdk.config;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miterix.swsdk.utils.DeviceUtils;
import com.miterix.swsdk.utils.PrefsUtil;
import com.miterix.swsdk.utils.PrivacyManager;

public class SoundSdkParams {
    public String appId = "";//应用appId
    public String appSecret = "";//应用appSecret
    public int countryCode = 0; // 用户所在国家区号
    public boolean countryCodeSet = false; // 用户是否自己设置了国家区号
    private boolean keepStart = true;   // 是否需要保持后台运行
    private String metaMsg = "";
    public int assetResVersion = 0; // 资源文件版本号
    public boolean needToUploadLog = true; // 是否需要上传日志文件
    public boolean userAgreed = false; // 用户是否已经同意用户协议
    private boolean enableLocation = true; // 是否允许sdk获取本地地址（经纬度）
    public String longitude = ""; // 经度
    public String latitude = ""; // 纬度
    private boolean directParseMode = false; // 是否是直接解析模式
    private boolean waitWhenNotNetwork = false; // 没网暂停解析模式

    /**
     * Created at class load; with the private constructor this is the only instance.
     */
    private static SoundSdkParams instance = new SoundSdkParams();

    private SoundSdkParams() {}

    public static SoundSdkParams getInstance() {
        return instance;
    }

    @Keep
    public boolean isKeepStart() {
        return keepStart;
    }

    @Keep
    public SoundSdkParams setKeepStart(boolean keepStart) {
        this.keepStart = keepStart;
        return this;
    }

    @Keep
    public boolean isEnableLocation() {
        return enableLocation;
    }

    @Keep
    public SoundSdkParams setEnableLocation(boolean enableLocation) {
        this.enableLocation = enableLocation;

        if (!enableLocation){
            // 不允许sdk获取本地地址时停止定位
            DeviceUtils.getInstance().stopLocation();
        }

        return this;
    }

    @Keep
    @NonNull
    public String getMetaMsg() {
        return metaMsg;
    }

    @Keep
    public SoundSdkParams setMetaMsg(@Nullable String newMetaMsg) {
        // 判断meta信息是否合法，若不合法直接忽略
        if (!isMetaMsgValid(newMetaMsg)) {
            return this;
        }

        // Reached only for valid input; a null or empty argument resets metaMsg to the empty
        // string, so getMetaMsg never returns null.
        metaMsg = (newMetaMsg != null && newMetaMsg.length() > 0) ? newMetaMsg : "";
        return this;
    }

    @Keep
    public boolean isMetaMsgValid(@Nullable String newMetaMsg){
        // Null and empty strings count as valid. Length is measured in bytes of the platform
        // default charset, so multi-byte characters weigh more toward the 100 limit; e.g. "a b"
        // fails on the space, and a 101-byte string fails on size alone.
        if (!TextUtils.isEmpty(newMetaMsg)) {
            // meta信息异常检查，不能包含特殊字符，字节数不能太长
            boolean isErrorStrFound = newMetaMsg.contains("\n") || newMetaMsg.contains(" ");
            boolean isTooMuchCount = newMetaMsg.getBytes().length > 100;

            boolean isInvalid = isErrorStrFound || isTooMuchCount;
            new StringBuilder("meta msg: ").append(newMetaMsg).append(" , valid = ").append(!isInvalid);
            return !isInvalid;
        }
        return true;
    }

    @Keep
    public int getAssetResVersion() {
        return assetResVersion;
    }

    @Keep
    public int getResVersion() {
        return PrefsUtil.getCurVersion();
    }

    @Keep
    public SoundSdkParams setNeedToUploadLog(boolean needToUploadLog) {
        this.needToUploadLog = needToUploadLog;
        return this;
    }

    @Keep
    public SoundSdkParams setUserAgreePolicy() {
        return applyUserAgree(true);
    }

    public final SoundSdkParams applyUserAgree(boolean userAgreePolicy) {
        // Consent is sticky: passing false never clears an earlier true. The privacy step only
        // runs once appId is set; before that, agreement is only recorded.
        userAgreed = userAgreePolicy || userAgreed;
        if (userAgreed && !TextUtils.isEmpty(appId)){
            // sdk已初始化，用户同意后可继续后续工作
            PrivacyManager.getInstance().acceptPrivacyPolicy();
        }
        return this;
    }

    @Keep
    public SoundSdkParams updateGpsInfo(double latitude, double longitude){
        // Out-of-range coordinates are dropped and the previous values stay; e.g. latitude 91
        // returns without change.
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180){
            new StringBuilder("update gps invalid lat = " ).append(latitude).append(
                    "  ,lon = ").append(longitude);
            return this;
        }

        // Both values are replaced together under the class lock and stored as text from
        // String.valueOf.
        synchronized (SoundSdkParams.class){
            this.latitude = String.valueOf(latitude);
            this.longitude = String.valueOf(longitude);
        }

        new StringBuilder("updateGpsInfo: ").append(this.latitude).append(" , ").append(this.longitude);

        return this;
    }

    @Keep
    public int getCountryCode() {

        // Zero or negative means unset, so the value stored through PrefsUtil is loaded and cached
        // in the field; this repeats on every call until a positive value is held.
        if (countryCode <= 0){
            countryCode = PrefsUtil.getInt("SoundSdkSocket", "c_code");
        }
        return countryCode;
    }

    @Keep
    public SoundSdkParams setCountryCode(int newCountryCode) {
        // Ignored once appId is non-empty, and non-positive codes are ignored too; countryCodeSet
        // marks that the caller supplied the value.
        if (newCountryCode > 0 && TextUtils.isEmpty(appId)) {
            new StringBuilder("setCountryCode ").append(countryCode).append(" ").append(
                    newCountryCode);
            countryCode = newCountryCode;
            countryCodeSet = true;
        }
        return this;
    }

    @Keep
    public SoundSdkParams setDirectParse(boolean direct, boolean autoPause) {
        // Both flags are frozen once appId is set. For example, setDirectParse(true, true) leaves
        // waitWhenNotNetwork false.
        if (TextUtils.isEmpty(appId)){
            // SDK还没有初始化
            directParseMode = direct;
            // 仅在非直接解析模式下才允许没网暂停
            waitWhenNotNetwork = !directParseMode && autoPause;
        }

        return this;
    }

    @Keep
    public boolean isDirectParseMode() {
        return directParseMode;
    }

    @Keep
    public boolean waitWhenNotNetwork() {
        return waitWhenNotNetwork;
    }

    public final boolean isOverseas() {
        // True only for a positive code other than 86, so an unset code of 0 counts as not
        // overseas. Reads the field directly, so unlike getCountryCode it never loads the stored
        // value.
        return countryCode > 0 && countryCode != 86;
    }

    @Keep
    public String getCommunicationVersion() {
        return "3.0";
    }

    @Keep
    public String getSdkVersionName() {
        return "2.5.2";
    }
}
