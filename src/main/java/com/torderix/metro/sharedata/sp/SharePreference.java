/*
 * Keeps app settings and user choices in two named key-value stores, opened once by init, and
 * shares a single instance through getInstance. Most methods are thin get/set pairs over fixed
 * keys. Pay card, chosen city and card id go to the user info store; push, device, message,
 * install, version and location values go to the app-settings store. getDeviceToken is the
 * involved path: it checks the store, then a file, and if needed builds an id from ANDROID_ID and
 * build fields, falling back to IMEI and then a random UUID, saving the result to both places.
 * init must run before getInstance returns a usable object.
 */
package com.torderix.metro.sharedata.sp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torderix.R;
import com.torderix.metro.base.constants.BwtConstants;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

public class SharePreference {

    /**
     * 数据存储模块支持两个SP,以区别应用之外的用户信息.
     * <p>
     * 该SP保存应用运行参数,例如:推送标识,设备标识,消息已读状态,是否初次安装状态,付费方式标识等等
     */
    private static SharePreference setting;
    /**
     * Name of the app-settings store opened as iSettings; the keys from PUSH_TOKEN through
     * LAST_UPDATE_DIALOG_SHOW_TIME are read and written there, and so are the location keys
     * further down.
     */
    private static String SHARE_STORE_NAME = "torderix";
    private static final String PUSH_TOKEN = "push_token";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String DEVICE_TOKEN_DALIAN = "device_token_dalian";
    private static final String PUSH_STRING = "push_string";
    private static final String CURR_DATA_VERSION = "curr_data_version";
    private static final String MSG_READ_STATUS = "msg_status";
    private static final String FIRST_INSTALL_STATUS = "first_install";
    private static final String VERSION_LOGIN_STATUS = "first_version_login";
    private static final String LOGIN_MOBILE = "login_mobile";
    private static final String APP_OPEN_DATE = "app_open_date";
    private static final String BUGLY_DATA = "bugly_data";
    private static final String PAY_STYLE = "pay_style";
    private static final String LAST_UPDATE_DIALOG_SHOW_TIME = "last_update_dialog_show_time";
    /**
     * 用户信息SP,例如默认支付方式的卡id,当前城市等
     */
    private static String SHARE_STORE_USER_INFO = "torderix_user_info";
    /**
     * Keys from here through LAST_SHOW_SWITCH_CITY_DIALOG_TIME go to the user info store via
     * iUserInfoSettings; LOCATION_CITY, LATITUDE and LONGITUDE, though listed here, are stored
     * through iSettings.
     */
    private static final String DEFAULT_PAY_STYLE_CARD_ID = "default_pay_style_card_id";
    private static final String CURR_CARD_ID = "curr_card_id";
    private static final String CURR_CITY_ID = "curr_city_id";
    private static final String CURR_CITY_NAME = "curr_city_name";
    private static final String LAST_SHOW_SWITCH_CITY_DIALOG_TIME = "switch_city_dialog";
    private static final String LOCATION_CITY = "location_city";
    private static final String LATITUDE = "latitude"; //纬度
    private static final String LONGITUDE = "longitude"; //经度
    /**
     * Makes init act only on its first call; later calls keep the existing instance and stores.
     */
    private static boolean isInited = false;
    private Context context;
    private ShareSettings iSettings;
    private ShareSettings iUserInfoSettings;

    private SharePreference() {
    }

    /**
     * Returns null until init has run, so it must not be dereferenced before then.
     */
    public static SharePreference getInstance() {
        return setting;
    }

    public static void init(Context context) {
        if (!isInited) {
            setting = new SharePreference();
            isInited = true;
            // The application context, not the caller's, is kept so the shared instance does not
            // hold on to an activity or service.
            setting.context = context.getApplicationContext();
            setting.iSettings = ShareFactory.newInstance(setting.context, SHARE_STORE_NAME);
            setting.iUserInfoSettings = ShareFactory.newInstance(setting.context, SHARE_STORE_USER_INFO);
        }
    }

    public void setPushToken(String pushToken) {
        iSettings.setSetting(PUSH_TOKEN, pushToken);
    }

    public String getPushToken() {
        return iSettings.getString(PUSH_TOKEN, "");
    }

    public void setPushString(String pushString) {
        iSettings.setSetting(PUSH_STRING, pushString);
    }

    public long getLastUpdateDialogShowTime() {
        return iSettings.getLong(LAST_UPDATE_DIALOG_SHOW_TIME, 0);
    }

    public void setLastUpdateDialogShowTime(long time) {
        iSettings.setSetting(LAST_UPDATE_DIALOG_SHOW_TIME, time);
    }

    public String getPushString() {
        // Uses the one-argument getString, unlike getPushToken which passes "" as default; what
        // comes back for a missing key depends on ShareSettings.
        return iSettings.getString(PUSH_STRING);
    }


    public void setSmartFeeStatus(int payStyle) {
        iSettings.setSetting(PAY_STYLE, payStyle);
    }

    /**
     * Maps the stored pay style to display text: 0 (also the value when nothing was saved) gives
     * the smart payment text, 1 the secondary card text, 2 the balance text; any other number,
     * e.g. 3, matches no case and returns "".
     */
    public String getSmartFeeStatus() {
        String status = "";
        int payStyle = iSettings.getInt(PAY_STYLE, 0);
        switch (payStyle) {
            case 0:
                status = context.getString(R.string.sharedata_smart_payment);
                break;
            case 1:
                status = context.getString(R.string.sharedata_secondary_card_payment);
                break;
            case 2:
                status = context.getString(R.string.sharedata_balance_payment);
        }
        return status;
    }

    /**
     * Same stored value that getSmartFeeStatus turns into text, returned as the raw number.
     */
    public int getPayStyle() {
        return iSettings.getInt(PAY_STYLE, 0);
    }

    public void setMsgReadStatus(boolean isRead) {
        iSettings.setSetting(MSG_READ_STATUS, isRead);
    }

    public boolean getMsgReadStatus() {
        return iSettings.getBoolean(MSG_READ_STATUS, false);
    }

    public void setFirstInstallStatus(boolean isFirst) {
        iSettings.setSetting(FIRST_INSTALL_STATUS, isFirst);
    }

    public boolean getFirstInstallStatus() {
        // Defaults to true, so a fresh install reads as first install until false is stored.
        return iSettings.getBoolean(FIRST_INSTALL_STATUS, true);
    }

    public void setVersionLoginStatus(String Version, boolean isFirst) {
        // The version is appended to the key, so each version has its own flag: version "2.1"
        // writes "first_version_login2.1". Because getVersionLoginStatus defaults to true, a newly
        // seen version reports true until false is saved for it.
        iSettings.setSetting(VERSION_LOGIN_STATUS + Version, isFirst);
    }

    public boolean getVersionLoginStatus(String Version) {
        return iSettings.getBoolean(VERSION_LOGIN_STATUS + Version, true);
    }

    /**
     * 获取设备Id
     *
     * @return
     */
    public String getDeviceToken() {
        // A null default lets the emptiness check below treat a missing value and an empty one
        // alike.
        String deviceToken = iSettings.getString(DEVICE_TOKEN, null);
        // For this one package name the stored value is ignored and the id is rebuilt on every
        // call; for other packages the file is consulted only when the store has nothing.
        if ("com.dlmetro.app".equals(context.getPackageName()) || TextUtils.isEmpty(deviceToken)) {
            // The folder is a package-named subfolder on external storage when allowed, else the
            // app's files directory; see getOwnCacheDirectory.
            File target = new File(getOwnCacheDirectory(context, "torderix" + File.separator
                    + context.getPackageName()));
            if (!target.exists()) {
                target.mkdirs();
            }
            File file = new File(target, "bwtonid");
            // readText returns null for a missing file, so on a first run this falls into the
            // rebuild branch below.
            deviceToken = readText(file);
            if ("com.dlmetro.app".equals(context.getPackageName()) || TextUtils.isEmpty(deviceToken)) {
                // When buildDeviceUUID returns a UUID string, its 36 characters lose the four
                // dashes, leaving 32 hex digits.
                deviceToken = buildDeviceUUID(context).replace("-", "");
                if (TextUtils.isEmpty(deviceToken)) { // 兜底:尝试读取IMEI
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        deviceToken = telephonyManager.getDeviceId(); // 可能会IMEI异常,
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Last fallback: a random UUID, also 32 hex digits after dash removal, so unlike
                // the derived id it would differ each time it is generated.
                if (TextUtils.isEmpty(deviceToken)) {
                    deviceToken = UUID.randomUUID().toString().replace("-", "");
                }
                // Saved to both the store and the file so that either source can supply the id on
                // a later call.
                iSettings.setSetting(DEVICE_TOKEN, deviceToken); // 存SP
                writeText(file, deviceToken); // 存文件
            }
        }
        return deviceToken;
    }

    /**
     * 唯一标识
     *
     * @param context
     * @return
     */
    public static String getLocalId(Context context) {
        // Settings.Secure.getString returns null when the value is absent; buildDeviceUUID checks
        // for empty before using it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 构建设备UUID
     */
    private static String buildDeviceUUID(Context context) {
        // Without an ANDROID_ID the result is empty, so getDeviceToken goes on to its IMEI and
        // random fallbacks.
        String serialNumber = getLocalId(context);
        if (TextUtils.isEmpty(serialNumber)) {
            return "";
        }
        // For this fixed ANDROID_ID value getDeviceUniqID is used instead. Otherwise the two int
        // hash codes become the UUID's halves, sign-extended to long: a hash of 5 yields
        // "00000000-0000-0005-..." and a hash of -1 yields "ffffffff-ffff-ffff-...". The result
        // depends only on ANDROID_ID and getBuildInfo, so it repeats while those do not change.
        return "9774d56d682e549c".equals(serialNumber) ? getDeviceUniqID(context) :
                new UUID(serialNumber.hashCode(), getBuildInfo().hashCode()).toString();
    }

    /**
     * android_id 为已知的重复值时使用:优先IMEI,否则使用序列号
     *
     * @param context
     * @return
     */
    public static String getDeviceUniqID(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can throw without phone-state permission; as in getDeviceToken's fallback,
        // it is caught here and the serial is used instead.
        String deviceId = null;
        try {
            deviceId = manager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Build.SERIAL is used when no IMEI was obtained, whether getDeviceId returned empty or
        // threw.
        return TextUtils.isEmpty(deviceId) ? Build.SERIAL : deviceId;
    }

    /**
     * 构建设备
     *
     * @return
     */
    private static String getBuildInfo() {
        StringBuffer sb = new StringBuffer();
        // Joins five build fields with '/', as "brand/product/device/id/incremental";
        // buildDeviceUUID uses only its hashCode.
        sb.append(Build.BRAND).append('/');
        sb.append(Build.PRODUCT).append('/');
        sb.append(Build.DEVICE).append('/');
        sb.append(Build.ID).append('/');
        sb.append(Build.VERSION.INCREMENTAL);
        return sb.toString();
    }

    /**
     * Returns the given directory on external storage if storage is mounted
     * and the app has write permission. Else - the app's files directory.
     *
     * @param context Application context
     * @return absolute path of the directory
     */
    private static String getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        // External storage is chosen only when it is mounted and the write permission is granted.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                && hasExternalStoragePermission(context)) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(),
                    cacheDir);
        }
        // Falls back to the app's files directory when no external folder was chosen or it neither
        // exists nor can be created.
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getFilesDir();
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir.getAbsolutePath();
    }

    /**
     * Returns true if given context has applied permission
     * WRITE_EXTERNAL_STORAGE for app.
     */
    private static boolean hasExternalStoragePermission(Context context) {
        // Checks the app's own grant, or the calling process's during IPC, against
        // PERMISSION_GRANTED.
        int perm = context
                .checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 读取File
     */
    public static String readText(File srcFile) {
        // Returns null for a null or missing file and also when reading fails, so getDeviceToken
        // treats all three as having no saved id.
        if (srcFile == null || !srcFile.exists())
            return null;
        BufferedReader reader = null;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(new FileInputStream(srcFile));
            reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks and none are added back, so a file holding "ab" and
                // "cd" on two lines reads as "abcd".
                sb.append(line);
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed; closeIO skips nulls, so a failure while opening leaves
            // nothing to close.
            closeIO(isr);
            closeIO(reader);
        }
        return null;
    }

    public static void closeIO(Closeable closeable) {
        // An IOException from close is printed and not rethrown, so it cannot replace the caller's
        // result or exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 写入String到File
     */
    private static void writeText(File desFile, String text) {
        FileWriter writer = null;
        try {
            // FileWriter replaces any earlier content; an IOException is printed and dropped,
            // leaving the store as the only copy of the token.
            writer = new FileWriter(desFile);
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(writer);
        }
    }

    public void setDeviceToken(String deviceToken) {
        // Writes only the store; the file copy read by getDeviceToken is left unchanged.
        iSettings.setSetting(DEVICE_TOKEN, deviceToken);
    }


    public void setAppOpenDate(String date) {
        iSettings.setSetting(APP_OPEN_DATE, date);
    }

    public String getAppOpenDate() {
        return iSettings.getString(APP_OPEN_DATE, "");
    }

    public void setBuglyData(boolean isConnectNetwork) {
        iSettings.setSetting(BUGLY_DATA, isConnectNetwork);
    }

    public boolean getBuglyData() {
        // Defaults to true when never set.
        return iSettings.getBoolean(BUGLY_DATA, true);
    }

    /**
     * 方法描述：当前本地缓存的数据库版本
     */
    public void setCurrDataVersion(int versionNum) {
        iSettings.setSetting(CURR_DATA_VERSION, versionNum);
    }

    public int getCurrDataVersion() {
        return iSettings.getInt(CURR_DATA_VERSION, 0);
    }

    /**
     * 方法描述：当前登录用户
     */
    public void setCurrLoginMobile(String loginMobile) {
        iSettings.setSetting(LOGIN_MOBILE, loginMobile);
    }

    public String getCurrLoginMobile() {
        return iSettings.getString(LOGIN_MOBILE);
    }

    /**
     * 方法描述：当前用户默认支付方式的卡id
     */
    public void setDefaultPayStyleCardId(String id) {
        iUserInfoSettings.setSetting(DEFAULT_PAY_STYLE_CARD_ID, id);
    }

    public String getDefaultPayStyleCardId() {
        // Returns "" when no default card has been saved.
        return iUserInfoSettings.getString(DEFAULT_PAY_STYLE_CARD_ID, "");
    }

    /**
     * 当用户设置或者切换城市之后,使用此接口
     *
     * @param cityName
     * @param cityId
     * @param cardId
     */
    public void setCurrCity(String cityName, int cityId, String cardId) {
        // Sets city and card together; the two-argument overload below changes the city only and
        // keeps the stored card id.
        iUserInfoSettings.setSetting(CURR_CITY_NAME, cityName);
        iUserInfoSettings.setSetting(CURR_CITY_ID, cityId);
        iUserInfoSettings.setSetting(CURR_CARD_ID, cardId);
    }

    /**
     * 保存用户切换城市行为,别的参数不做更改
     */
    public void setCurrCity(String cityName, int cityId) {
        iUserInfoSettings.setSetting(CURR_CITY_NAME, cityName);
        iUserInfoSettings.setSetting(CURR_CITY_ID, cityId);
    }

    public int getCurrCityId() {
        // Falls back to BwtConstants.CITY_WX when no city id has been stored.
        return iUserInfoSettings.getInt(CURR_CITY_ID, BwtConstants.CITY_WX);
    }

    public String getCurrCardId() {
        return iUserInfoSettings.getString(CURR_CARD_ID, "");
    }

    public String getCurrCityName() {
        return iUserInfoSettings.getString(CURR_CITY_NAME, "");
    }

    public String getLastShowSwitchCityDialogTime() {
        // Defaults to null, unlike the other string getters here which use "", so callers can tell
        // a never-saved time from a stored one.
        return iUserInfoSettings.getString(LAST_SHOW_SWITCH_CITY_DIALOG_TIME, null);
    }

    public void setLastShowSwitchCityDialogTime(String lasTime) {
        iUserInfoSettings.setSetting(LAST_SHOW_SWITCH_CITY_DIALOG_TIME, lasTime);
    }

    // 定位相关属性
    public String getLatitude() {
        // Location values live in the app-settings store, apart from the city chosen through
        // setCurrCity.
        return iSettings.getString(LATITUDE, "");
    }

    public void setLatitude(String latitude) {
        // Null or empty input is ignored so the last known value is kept rather than blanked;
        // setLocationCity and setLongitude follow the same rule.
        if (TextUtils.isEmpty(latitude)) {
            return;
        }
        iSettings.setSetting(LATITUDE, latitude);
    }

    public String getLocationCity() {
        return iSettings.getString(LOCATION_CITY, "");
    }

    public void setLocationCity(String locationCity) {
        if (TextUtils.isEmpty(locationCity)) {
            return;
        }
        iSettings.setSetting(LOCATION_CITY, locationCity);
    }

    public String getLongitude() {
        return iSettings.getString(LONGITUDE, "");
    }

    public void setLongitude(String longitude) {
        if (TextUtils.isEmpty(longitude)) {
            return;
        }
        iSettings.setSetting(LONGITUDE, longitude);
    }

}
