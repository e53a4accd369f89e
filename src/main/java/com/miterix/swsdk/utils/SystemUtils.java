/*
 * Stateless helpers for the SDK: network, Wi-Fi and Bluetooth state, matching the host app,
 * reading host string resources as settings, lenient parsing of durations, integers and JSON, and
 * CRC32 checksums. They also find the highest version among the asset zips and build a hashed
 * device fingerprint. getSetting, getFilesDirPath and supportsBle fall back to "" or false when
 * SoundSdk has no Application, and the parsers return a default instead of throwing.
 */
package com.miterix.swsdk.utils;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miterix.swsdk.SoundSdk;
import com.miterix.swsdk.resource.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.json.JSONObject;

public final class SystemUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @SuppressWarnings("WeakerAccess")
    public static boolean isWifiEnabled(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return (localWifiManager != null) && (localWifiManager.isWifiEnabled());
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports connected only when an active network exists and says it is connected; with no
        // active network the result is false.
        NetworkInfo activeNet = cm.getActiveNetworkInfo();
        return (activeNet != null) && activeNet.isConnected();
    }

    /**
     * @return true if the product same as current app.
     */
    public static boolean isOwnApp(String appId) {
        Application application = SoundSdk.getApplication();
        String packageName = application == null ? "" : application.getPackageName();
        // Matches either the host package name or the appId configured in SoundSdk.params.
        return TextUtils.equals(appId, packageName) || TextUtils.equals(SoundSdk.params.appId, appId);
    }

    /** A setting of the host app (a string resource), or "" when the app has none. */
    public static String getSetting(String name) {
        Application application = SoundSdk.getApplication();
        if (application == null) {
            return "";
        }
        // The lookup is by resource name in the host package at run time, so the host supplies a
        // value by defining a string resource with that name; getIdentifier returns 0 when no such
        // resource exists.
        int id = application.getResources().getIdentifier(name, "string", application.getPackageName());
        return id == 0 ? "" : application.getString(id);
    }

    public static boolean hasTestPrefix(String pid) {
        // Case-sensitive, so only ids that start with a lowercase t count.
        return (pid != null) && pid.startsWith("t");
    }

    /**
     * @return 得到SDK配置，缓存等文件的根目录。当context无效时返回""。
     */
    public static String getFilesDirPath() {
        Application application = SoundSdk.getApplication();
        if (application == null) {
            return "";
        }

        return application.getFilesDir().getPath();
    }

    public static boolean isJsonObject(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }

        // Checks shape only, not validity: the trimmed text must start with { and end with }, so
        // "{x}" passes. Because . matches no line break without DOTALL, a reply spread over
        // several lines fails.
        Pattern pattern = Pattern.compile("^\\{.*\\}$");
        msg = msg.trim();

        return pattern.matcher(msg).matches();
    }

    public static boolean isJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean supportsBle() {
        Application application = SoundSdk.getApplication();
        if (application == null) {
            return false;
        }

        PackageManager packageManager = application.getPackageManager();
        // BLE needs API 21 or later as well as the system feature.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                && packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled(Context context) {
        if (context == null) {
            return false;
        }

        BluetoothAdapter bluetoothAdapter = null;
        // Up to API 17 the static default adapter is used; from API 18 the adapter comes from
        // BluetoothManager.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (context != null) {
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
        }

        return (bluetoothAdapter != null) && bluetoothAdapter.isEnabled();
    }

    /**
     * @return 秒或毫秒表示的时长
     */
    public static long parseDurationMillis(String durationStr) {
        if (TextUtils.isEmpty(durationStr)) {
            return 0;
        }

        long duration = 0;
        int pos = durationStr.indexOf(".");
        try {
            // A dot within the first 11 characters means seconds, so "1.5" gives 1500; a later dot
            // means milliseconds with the fraction dropped. With no dot the number is returned
            // unchanged, so "2000" gives 2000. Text that cannot be parsed leaves 0.
            if (pos >= 0) {
                // 兼容秒单位表示法
                Double dd = Double.valueOf(durationStr);
                if (pos <= 10) {
                    duration = (long) (1000 * dd);    // 秒单位
                } else {
                    duration = dd.longValue();
                }
            } else {
                duration = Long.valueOf(durationStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    public static int parseIntSafe(String numStr) {
        int s = 0;
        try {
            // Null, non-numeric or out-of-range text such as "12a" yields 0.
            s = Integer.valueOf(numStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * CRC32 checksum
     */
    public static long crc32String(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        CRC32 crc32 = new CRC32();
        // Hashes the string's bytes in the platform default charset; null or empty input returns 0
        // without hashing.
        crc32.update(str.getBytes());
        return crc32.getValue();
    }

    public static long crc32Bytes(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) {
            return 0;
        }

        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        return crc32.getValue();
    }

    public static int maxAssetZipVersion(Context context) {
        if (context == null) {
            return 0;
        }

        int maxVersion = 0;
        try {
            String[] fileNames = context.getAssets().list("");

            // Lists the top level of assets and matches each lowercased name against
            // ResourceUtils.zipNamePattern, whose first group is read as the version. An
            // exception, such as a non-numeric group, ends the scan and returns the highest
            // version seen so far, or 0 if there is none.
            Pattern pattern = Pattern.compile(ResourceUtils.zipNamePattern);
            for (String name : fileNames) {
                Matcher matcher = pattern.matcher(name.toLowerCase());

                if (matcher.find()) {
                    new StringBuilder("find asset zip file name  = ").append(name).append("\t").append(matcher.groupCount()).append("\t").append(matcher.group(1));
                    maxVersion = Math.max(maxVersion, Integer.valueOf(matcher.group(1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return maxVersion;
    }

    @NonNull
    public static Map<String, String> parseJsonToMap(String meta) {
        Map<String, String> map = new HashMap<>();

        if (TextUtils.isEmpty(meta)) {
            return map;
        }

        try {
            // Only top-level keys are kept. Nested objects and arrays become their JSON text,
            // numbers their string form, and JSON null the text "null". Text that does not parse
            // gives an empty map.
            JSONObject jsonObject = new JSONObject(meta);
            Iterator keys = jsonObject.keys();

            while (keys.hasNext()) {
                Object keyObj = keys.next();
                String key = keyObj.toString();
                String valueStr;

                Object value = jsonObject.get(key);
                if (value == null) {
                    valueStr = "";
                } else {
                    valueStr = value.toString();
                }
                map.put(key, valueStr);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    @NonNull
    public static String getDeviceFingerprint() {
        String imei = "";
        String phoneSerno = android.os.Build.SERIAL;

        // IMEI and serial are read only with READ_PHONE_STATE. API 26 and later use getSerial and
        // getImei, while older levels use getDeviceId and Build.SERIAL. Any failure empties the
        // IMEI.
        if (PrivacyManager.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager telManager = (TelephonyManager) SoundSdk.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    phoneSerno = Build.getSerial();
                    imei = telManager.getImei();
                } else {
                    imei = telManager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
                imei = "";
            }
        }

        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        // An empty or "unknown" serial counts as absent; with neither identifier the fingerprint
        // is "0".
        if (TextUtils.isEmpty(phoneSerno) || "unknown".equalsIgnoreCase(phoneSerno)) {
            phoneSerno = "";
        }
        if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(phoneSerno)) {
            return "0";
        }

        String pid = SoundSdk.params.appId;
        // IMEI, serial and appId are joined and hashed with SHA-1 via DigestUtil, so one device
        // gives different fingerprints for different appIds; an empty digest is reported as "0".
        String encrypted = DigestUtil.digest(imei + phoneSerno + pid, "SHA-1");
        if (TextUtils.isEmpty(encrypted)) {
            encrypted = "0";
        }

        new StringBuilder("imei=").append(imei)
                .append(" , phoneSerno=").append(phoneSerno)
                .append(" ,pid=").append(pid)
                .append(" ,encrypt=").append(encrypted.getBytes().length)
                .append(" , result=").append(encrypted);

        return encrypted;
    }
}
