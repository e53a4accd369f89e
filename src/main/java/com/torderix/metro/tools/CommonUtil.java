/*
 * Static helpers. They read the app's own package info, check whether its process is in the
 * foreground, open a URL, resolve a cache subdirectory, map an API level to a release name and
 * validate mobile numbers. Failures come back as defaults (empty string, 0, false or a generic
 * name). The exception is launchBrowser, which lets startActivity's exceptions through.
 */
package com.torderix.metro.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具：版本、浏览器、缓存目录、系统版本名、手机号校验
 */
public class CommonUtil {

    /**
     * A 1, then a digit from 3 to 9, then nine more digits, eleven digits in all. 13800000000
     * matches; 12800000000 (second digit 2) and the ten-digit 1380000000 do not.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Entry i belongs to API 21+i, so the table must stay in API order with no gaps. Its last
     * entry, "15", is API 35.
     */
    private static final String[] SYSTEM_VERSION_NAMES = {"5.0", "5.1", "6.0", "7.0", "7.1", "8.0", "8.1",
            "9", "10", "11", "12", "12L", "13", "14", "15"};

    /**
     * @return versionName，取不到时为空串
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null versionName is turned into "" as well.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 应用是否仍在前台（有页面可见）
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, and so may the service lookup; both give false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is checked, so processes with
            // other names are not matched.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void launchBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 应用自己的缓存目录下的 dir 子目录（外部缓存优先），不存在时创建
     */
    public static String getOwnCacheDirectory(Context context, String dir) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            // Falls back to internal cache when external storage is unavailable.
            cacheDir = context.getCacheDir();
        }
        File ownDir = new File(cacheDir, dir);
        // The mkdirs result is ignored, so the path is returned even if the directory could not be
        // created.
        ownDir.mkdirs();
        return ownDir.getAbsolutePath();
    }

    /**
     * SDK_INT 转为系统版本名，如 23 为 "Android 6.0"
     */
    public static String transformSystemVersionToName(int sdkInt) {
        // 32 gives index 11, "Android 12L". 20 gives -1 and 36 gives 15, both out of range, so
        // they become "Android API 20" and "Android API 36".
        int index = sdkInt - 21;
        if (index >= 0 && index < SYSTEM_VERSION_NAMES.length) {
            return "Android " + SYSTEM_VERSION_NAMES[index];
        }
        return "Android API " + sdkInt;
    }

    /**
     * 是否为 11 位大陆手机号
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        return phoneNumber != null && PHONE_NUMBER.matcher(phoneNumber).matches();
    }
}
