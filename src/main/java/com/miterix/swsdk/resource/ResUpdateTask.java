/*
 * Runs one resource update on a background thread. It gets a resource zip either by downloading it
 * and checking it against the expected SHA-256, or by copying a bundled asset. It then unzips it,
 * builds a database from its SQL script, copies that database to the root path, records the new
 * paths and version in preferences, and deletes the old files. startUpdate compares the requested
 * version with the stored one and starts a task only when it is newer; when an online check finds
 * no newer version, it broadcasts a finish notice instead. That notice is re-sent every three
 * seconds through one static handler until markUpdateSuccess sets the static flag.
 */
package com.miterix.swsdk.resource;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.miterix.swsdk.bean.ResourceInfo;
import com.miterix.swsdk.callback.OnStatusListener;
import com.miterix.swsdk.utils.PrefsUtil;
import com.miterix.swsdk.utils.StorageConfig;

import java.io.File;
import java.util.Locale;

public final class ResUpdateTask extends AsyncTask<Void,Void,Boolean> {

    private String resUrl;
    private int resVersion;
    private Context context;
    private boolean offlineMode;
    private OnStatusListener callback;
    private ResourceInfo resInfo;

    /**
     * Shared by every task in the process. Only markUpdateSuccess assigns it, and only ever to
     * true, so once set it ends the repeated broadcasts.
     */
    private static boolean resUpdateSuccess = false;
    /**
     * Handles message code 99 by calling notifyUpdateFinish with the Context carried in msg.obj.
     * That call posts the same message again, so the broadcast loop keeps going until the flag is
     * set.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(99 == msg.what){// keep re-broadcasting until the update is marked successful
                notifyUpdateFinish((Context)msg.obj);
            }
        }
    };


    /**
     * In offline mode resInfo is ignored and resVersion is the offline version. Otherwise a
     * non-null resInfo supplies the URL and version; a null resInfo is left null, which makes
     * updateResource return false.
     */
    private ResUpdateTask(Application context, @Nullable  ResourceInfo resInfo, boolean enableOffline, int offlineResVersion, OnStatusListener callback) {
        this.context = context;
        this.resVersion = offlineResVersion;
        this.offlineMode = enableOffline;
        this.callback = callback;

        if (!enableOffline) {
            if(resInfo != null) {
                this.resInfo = resInfo;
                this.resUrl = resInfo.url;
                this.resVersion = resInfo.version;
            }
        }
    }

    @Override
    protected final Boolean doInBackground(Void[] params) {
        return updateResource();
    }

    /**
     * aVoid is updateResource's result. The listener receives it on the main thread together with
     * the offline flag and an empty message.
     */
    @Override
    protected final void onPostExecute(Boolean aVoid) {
        super.onPostExecute(aVoid);
        if (callback != null) {
            callback.onStatus(aVoid,offlineMode,"");
        }
        new StringBuilder("onPostExecute: update result --- ").append(aVoid);
    }

    private Boolean updateResource() {
        new StringBuilder("doInBackground: start mUrl = ").append(this.resUrl);
        String zip_full_path = "";
        String curResourceVersion = "" + this.resVersion;
        // Each attempt gets a unique name from the version and the current milliseconds, e.g.
        // version 12 at 1000 ms gives 12_1000. That name is used for the zip, its unzip folder and
        // the new database file.
        String upgradeFolder = "" + System.currentTimeMillis();
        String upgradeDatabaseVersion = curResourceVersion + "_" + upgradeFolder;

        if (offlineMode) {
            // The fixed locale keeps the %d digits formatted the same on any device, so the asset
            // name matches the bundled file.
            String offline_res_file = String.format(Locale.SIMPLIFIED_CHINESE, ResourceUtils.zipNameFormat, resVersion);
            zip_full_path = ResourceUtils.copyAsset(context, offline_res_file, upgradeDatabaseVersion);
            new StringBuilder("offline_res_file is ").append(offline_res_file).append(" =>  ").append(zip_full_path);
        } else {
            if (this.resInfo == null) {
                return false;
            } else {
                zip_full_path = ResourceUtils.downloadResource(context, this.resUrl, upgradeDatabaseVersion);
                if(TextUtils.isEmpty(zip_full_path)){
                    return false;
                }

                String downloadSHA256 = ResourceUtils.sha256(zip_full_path);
                // The hashes are compared without regard to case. An empty computed or expected
                // hash counts as a mismatch and stops the update before anything is unzipped.
                boolean equalSHA256 = !TextUtils.isEmpty(downloadSHA256) && !TextUtils.isEmpty(this.resInfo.hash) && TextUtils.equals(this.resInfo.hash.toLowerCase(),downloadSHA256.toLowerCase());
                if(!equalSHA256){
                    return false;
                }
            }
        }

        // 解压 And 建库
        String resPath = ResourceUtils.unzipResource(zip_full_path);

        if (TextUtils.isEmpty(resPath)) {
            return false;
        }

        String scrip_full_path = StorageConfig.getSqlCommandFile(resPath);
        // Because the database name is the versioned string, onCreate runs on a fresh file every
        // time rather than finding an existing database.
        String upgradeDBPath = DbFileUtils.createDatabase(context, upgradeDatabaseVersion + "", scrip_full_path);
        if (TextUtils.isEmpty(upgradeDBPath)) {
            return false;
        }
        Context currentContext = context;
        String sourceDBName = upgradeDBPath;
        File src_file = new File(sourceDBName);
        boolean copy = false;
        // The current file at the root path is first renamed to the backup path, so a failed copy
        // can be undone by renaming it back. If the built database is missing, copy stays false
        // and the update fails.
        if (src_file.exists()) {
            File destfile = new File(StorageConfig.getRootPath(currentContext));
            File backup = new File(StorageConfig.getBackupPath(currentContext));
            if (destfile.exists()) {
                destfile.renameTo(backup);
            }
            copy = DbFileUtils.copyFile(src_file, destfile);
            if (!copy) {
                backup.renameTo(destfile);
            }
        }
        if (!copy) {
            return false;
        }

        File upgradeZipFile = new File(zip_full_path);
        // The old paths are read before new ones are written below; read afterwards, they would
        // point at the files just created.
        File oldResPath = new File(PrefsUtil.getCurResPath());
        File oldData = new File(PrefsUtil.getCurDbName());
        File oldDataJournal = new File(PrefsUtil.getCurDbName() + "-journal");

        // The new paths are saved before the old files are removed, so a failure during deletion
        // still leaves preferences pointing at the new resource.
        PrefsUtil.setString("SoundSdk","CurResPath",resPath);
        PrefsUtil.setString("SoundSdk","CurDbName",upgradeDBPath);

        new StringBuilder("replaceData: ").append(oldResPath.getPath());
        new StringBuilder("replaceData: ").append(oldData.getPath());
        new StringBuilder("replaceData: ").append(oldData.getPath());
        new StringBuilder("replaceData: ").append(upgradeZipFile.getPath());

        // Deletion errors are ignored, and the update still counts as successful.
        try {
            if (upgradeZipFile.exists()) {
                upgradeZipFile.delete();
            }
            if (oldResPath.exists()) {
                ResourceUtils.deleteRecursively(oldResPath);
            }
            if (oldData.exists()) {
                oldData.delete();
            }
            if (oldDataJournal.exists()) {
                oldDataJournal.delete();
            }
        } catch (Exception e) {

        }

        int version = resVersion;
        final String key = "curVersion";
        // The version is written last, with apply. If the preferences are null, only the version
        // is left unsaved and the method still returns true.
        SharedPreferences prefs = PrefsUtil.getPrefs("SoundSdk");
        if (prefs != null) {
            prefs.edit().putInt(key,version).apply();
        } else {
            new StringBuilder("setInt (")
                    .append(key)
                    .append(",")
                    .append(version)
                    .append(") fail as sp is null");
        }
        return true;
    }

    /**
     * Online only. When the context is null or startUpdate returns false, the listener receives a
     * failure from here.
     */
    public static void checkUpdate(Context context, ResourceInfo resourceInfo, OnStatusListener callback){
        boolean checknew = false;
        if(context != null) {
            checknew = startUpdate(context, resourceInfo, false, 0, callback);
        }
        if(!checknew && callback != null){
            callback.onStatus(false,false,"");
        }
    }

    /**
     * @param enableOffline true => 从 assets 中的离线资源包升级, false => 普通升级（下载）
     */
    public static boolean  startUpdate(Context context, ResourceInfo resInfo, boolean enableOffline, int offlineResVersion, OnStatusListener callback) {
        // Returns true when a task was started, or when no newer version exists and the finish
        // broadcast was sent. It returns false when the offline version is not newer, or when the
        // online info is missing or carries an error code.
        int curVersion = PrefsUtil.getCurVersion();
        int newVersion = 0;
        if (enableOffline) {
            // Example: with stored version 3, offline version 3 returns false at once, while
            // offline version 4 starts a task.
            if (offlineResVersion <= curVersion) {
                return false;
            }
            newVersion = offlineResVersion;
        } else if (resInfo != null && TextUtils.isEmpty(resInfo.errCode)) {
            newVersion = resInfo.version;
        } else {
            if (callback != null) {
                callback.onStatus(false,false,"");
            }
            return false;
        }

        boolean has_new_version = newVersion > curVersion;
        if (has_new_version) {
            // The task keeps the application context rather than the caller's context, and runs on
            // the thread pool executor.
            ResUpdateTask task = new ResUpdateTask((Application) context.getApplicationContext(), resInfo, enableOffline, offlineResVersion, callback);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new StringBuilder("start: none new version 没有新版本资源包需要更新 shandler = ")
                    .append(handler);
            // With no newer version, the caller learns the resources are ready through the
            // broadcast rather than through the listener.
            notifyUpdateFinish(context);
        }
        return true;
    }

    public static void markUpdateSuccess(){
        resUpdateSuccess = true;
    }

    /**
     * Before success, each call broadcasts an intent whose action is the package name, with
     * update_res_finish=true, and schedules itself again 3 seconds later. Each call starts its own
     * chain of messages; once the flag is true, the next call removes all pending ones.
     */
    private static void notifyUpdateFinish(Context context){
        new StringBuilder("notifyUpdateResFinish notifyUpdateResSuccess = ").append(resUpdateSuccess);
        if(resUpdateSuccess){
            handler.removeMessages(99);
        }else {
            //开始计时
            Message msg = handler.obtainMessage(99,context);
            handler.sendMessageDelayed(msg,3*1000);

            Intent intent = new Intent();
            intent.setAction(context.getPackageName());
            intent.putExtra("update_res_finish",true);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
