/*
 * Builds the SDK's storage paths under the app's private files and database directories, and holds
 * process-wide settings for timeout, retries, buffer size and download threads. The settings live
 * in static fields, so a setter affects every later reader.
 */
package com.miterix.swsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * SDK文件存储目录配置
 * android.content.Context.getDatabasePath(String name) : db in "/data/data/[packagename]/databases/" directory.
 */

public final class StorageConfig {

    public static String getSoundResDir(Context context) {
        if (context == null) {
            return "";
        }

        String path = context.getFilesDir().getPath() + "/SoundRes";
        // Creates the directory on each call if it is missing; a null context yields "" instead.
        new File(path).mkdirs();
        return path;
    }

    public static String getWorkingPath(Context context) {
        return getSoundResDir(context) + File.separatorChar + "working";
    }

    public static String getDatabasePath(Context context) {
        return context.getDatabasePath("sound_resource.db").getPath();
    }

    public static String getSqlCommandFile(String unzipPath) {
        return unzipPath + "/cmd_0001.sql";
    }

    public static String getRootPath(Context context) {
        return context.getFilesDir() + File.separator + "r";
    }

    public static String getBackupPath(Context context) {
        // A sibling of the root directory: files/r becomes files/r_backup.
        return getRootPath(context) + "_backup";
    }

    private static int timeoutMillis = 10 * 1000;

    /**
     * Takes seconds and stores milliseconds; anything under 10, zero and negatives included,
     * becomes 10 s, so 15 gives 15000 and 3 gives 10000.
     */
    public static void setTimeout(int timeout) {
        if (timeout >= 10) {
            timeoutMillis = 1000 * timeout;
        } else {
            timeoutMillis = 10 * 1000;
        }
    }

    public static int getTimeout() {
        // Applies the same 10 s floor on read, so a stored value below 10000 is never returned.
        if (timeoutMillis >= 10 * 1000) {
            return timeoutMillis;
        }
        return 10 * 1000;
    }

    private static int retryCount = 3;

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int retryCount) {
        StorageConfig.retryCount = retryCount;
    }

    private static int bufferSize = 0;

    public static int getBufferSize() {
        return bufferSize;
    }

    public static void setBufferSize(int bufferSize) {
        StorageConfig.bufferSize = bufferSize;
    }

    //下载线程数
    private static int threadCount = 3;

    public static int getThreadCount() {
        return threadCount;
    }

    public static void setThreadCount(int threadCount) {
        StorageConfig.threadCount = threadCount;
    }

    //解析得到的资源根目录
    public static String getDocsDir() {
        // Relative to the resource path currently recorded in PrefsUtil, so it follows that path
        // when it changes.
        return PrefsUtil.getCurResPath() + "/docs/";
    }

    @NonNull
    public static String stripDocsPrefix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Drops everything up to and including the first "docs/" (5 chars), so
        // "/r/1/docs/img/a.png" becomes "img/a.png" and "mydocs/x" becomes "x"; a path without
        // "docs/" is returned as is.
        int pos = path.indexOf("docs/");
        if (pos >= 0) {
            path = path.substring(pos + 5);
        }
        return path;
    }
}
