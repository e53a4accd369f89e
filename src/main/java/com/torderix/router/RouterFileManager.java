/*
 * Checks and installs a downloaded route table package. A singleton first records the expected MD5
 * and version, then verifies, unzips, validates and copies the archive into a directory named
 * after the app version code. init must run first: it fills the static paths that the path and
 * check methods read, and it starts a background cleanup of route tables for other app versions.
 * checkDownloadRouterFile returns a status code. On success it stores the new version in shared
 * preferences under a per-app-version key, which getCurrentRouterFileVersion reads lazily.
 */
package com.torderix.router;

import android.content.Context;
import android.text.TextUtils;

import com.torderix.metro.sharedata.model.HotUpdateEntity;
import com.torderix.metro.tools.CommonUtil;
import com.torderix.metro.tools.SPUtil;
import com.torderix.metro.tools.UpgradeFileUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hjy.encryption.Hash;

import java.io.File;
import java.io.IOException;

/**
 * 路由表文件管理
 */
public class RouterFileManager {

    /**
     * These static paths are set by the instance's init. They stay null until then, and the
     * getters turn that null into an AssertionError.
     */
    private static String DEFAULT_DOWNLOAD_PATH;
    private static String DEFAULT_ROUTER_UNZIP_PATH;
    private static String DEFAULT_ROUTER_FILE_PATH;
    //路由表文件个数
    private static final int ROUTER_FILES_NUM = 4;
    private static final String SP_ROUTER_FILE_CONFIG = "sp_router_file_config";
    private static final String KEY_CURRENT_ROUTER_FILE_VERSION_PREFIX = "current_router_file_version_";
    /**
     * Cached after the first non-empty read from preferences and refetched only while empty.
     */
    private String mCurrentRouterFileVersion;
    //当前应用版本号
    private int mAppVersionCode;
    private Context mContext;

    //下载配置信息
    private String mDownloadFileMD5;
    /**
     * Set by setDownloadConfig. The MD5 also names both the downloaded zip and its unzip folder.
     */
    private String mDownloadVersion;

    private RouterFileManager() {

    }

    public static RouterFileManager getInstance() {
        return RouterFileManagerHolder.sInstance;
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely when this class is first
     * loaded.
     */
    private static class RouterFileManagerHolder {
        private static final RouterFileManager sInstance = new RouterFileManager();
    }

    public void init(Context context) {
        // Keeps the application context, which outlives any calling activity.
        mContext = context.getApplicationContext();
        mAppVersionCode = CommonUtil.getVersionCode(mContext);
        DEFAULT_DOWNLOAD_PATH = context.getFilesDir().getAbsolutePath() + "/download/upgrade/routers" + File.separator;
        DEFAULT_ROUTER_UNZIP_PATH = context.getFilesDir().getAbsolutePath() + "/download/unzip/routers" + File.separator;
        DEFAULT_ROUTER_FILE_PATH = context.getFilesDir().getAbsolutePath() + "/effective/routers" + File.separator;
        deleteInvalidRouterFile();
    }

    /**
     * @return 默认保存全量包下载路径
     */
    public String getDefaultDownloadPath() {
        if (DEFAULT_DOWNLOAD_PATH == null) {
            throw new AssertionError("you mast call init method before to call this method!");
        }
        return DEFAULT_DOWNLOAD_PATH;
    }

    /**
     * @return 当前有效的路由表文件路径
     */
    public String getDefaultRouterFilePath() {
        if (DEFAULT_ROUTER_FILE_PATH == null) {
            throw new AssertionError("you mast call init method before to call this method!");
        }
        // For example, version code 42 gives <files>/effective/routers/42/.
        return DEFAULT_ROUTER_FILE_PATH + mAppVersionCode + File.separator;
    }


    /**
     * @return 当前有效的路由表版本号
     */
    public String getCurrentRouterFileVersion() {
        if (TextUtils.isEmpty(mCurrentRouterFileVersion)) {
            mCurrentRouterFileVersion = SPUtil.getString(mContext, SP_ROUTER_FILE_CONFIG, generateVersionKey());
        }
        return mCurrentRouterFileVersion;
    }

    /**
     * 设置下载任务信息
     */
    public void setDownloadConfig(HotUpdateEntity entity) {
        if (entity != null) {
            mDownloadFileMD5 = entity.getFileMd5();
            mDownloadVersion = entity.getModuleVersion();
        }
    }

    /**
     * 检查下载完成后的路由表文件
     */
    public int checkDownloadRouterFile() {
        // The zip is looked up by its expected MD5, so setDownloadConfig must run first. Return
        // codes: 1 installed, 2 zip missing, 3 MD5 mismatch, 4 unzip, count or copy failure, 5 a
        // file is not JSON.
        File downLoadFile = new File(DEFAULT_DOWNLOAD_PATH + mDownloadFileMD5);
        if (!downLoadFile.exists()) {
            //zip包不存在
            return 2;
        }
        if (!checkFileMD5(mDownloadFileMD5, downLoadFile)) {
            //zip包MD5校验失败
            return 3;
        }

        try {
            String unzippingPath = DEFAULT_ROUTER_UNZIP_PATH + mDownloadFileMD5;
            // Clears leftovers from an earlier attempt so that the count check sees only this
            // archive's entries.
            UpgradeFileUtils.deleteFileAtPathSilently(unzippingPath);
            //解压到临时缓存目录
            UpgradeFileUtils.unzipFile(downLoadFile, unzippingPath);
            File unzipFile = new File(unzippingPath);
            if (unzipFile.exists() && unzipFile.isDirectory()) {
                //存储文件个数不一致，不处理
                if (unzipFile.list() == null || unzipFile.list().length != ROUTER_FILES_NUM) {
                    // The archive must hold exactly four top-level entries. With three or five it
                    // returns 4, and the zip is left in place.
                    return 4;
                }
                // The zip is deleted once the count passes, so a later status 5 cannot be retried
                // from the same download.
                UpgradeFileUtils.deleteFileOrFolderSilently(downLoadFile);
                for (String file : unzipFile.list()) {
                    String str = UpgradeFileUtils.readFileToString(unzippingPath + File.separator + file);
                    if (!checkIsJsonString(str)) {
                        //有一个文件非JSON格式
                        return 5;
                    }
                }

                // The installed tables for this app version are replaced wholesale rather than
                // merged.
                UpgradeFileUtils.deleteFileAtPathSilently(getDefaultRouterFilePath());
                UpgradeFileUtils.copyDirectoryContents(unzippingPath, getDefaultRouterFilePath());

                File dstrouterFileDir = new File(getDefaultRouterFilePath());
                // Counts again after copying. On a mismatch the installed directory is removed so
                // that no partial set remains.
                if (dstrouterFileDir.list().length != ROUTER_FILES_NUM) {
                    UpgradeFileUtils.deleteFileOrFolderSilently(dstrouterFileDir);
                    return 4;
                } else {
                    UpgradeFileUtils.deleteFileAtPathSilently(unzippingPath);
                    //到此路由表更新完成，更新SP中的版本配置
                    SPUtil.put(mContext, SP_ROUTER_FILE_CONFIG, generateVersionKey(), mDownloadVersion);
                    //升級成功
                    return 1;
                }
            } else {
                //解压失败
                return 4;
            }

        } catch (IOException e) {
            e.printStackTrace();
            //IO异常，解压失败
            return 4;
        }

    }

    /**
     * For example, version code 42 gives current_router_file_version_42, so a new app version
     * starts with no stored route version.
     */
    private String generateVersionKey() {
        return KEY_CURRENT_ROUTER_FILE_VERSION_PREFIX + mAppVersionCode;
    }

    /**
     * 删除其他版本号路由表，保留当前版本
     */
    private void deleteInvalidRouterFile() {
        // Runs on a new thread so that init returns without waiting for the deletions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File routerDir = new File(DEFAULT_ROUTER_FILE_PATH);
                if (routerDir.exists() && (routerDir.list() != null && routerDir.list().length > 0)) {
                    File[] files = routerDir.listFiles();
                    // Keeps only the entry whose name equals the version code exactly, such as
                    // "42"; every other file or folder is deleted.
                    for (File file : files) {
                        //删除非当前版本路由表
                        if (!TextUtils.equals(file.getName(), mAppVersionCode + "")) {
                            UpgradeFileUtils.deleteFileOrFolderSilently(file);
                        }
                    }
                }
            }
        }).start();
    }

    private boolean checkFileMD5(String dstFilemMd5, File targetFile) {
        // An empty or unset expected MD5 never matches, so no file is accepted without a
        // configured hash.
        if (TextUtils.isEmpty(dstFilemMd5)) {
            return false;
        }
        // Compared case-insensitively, so upper- and lower-case hex digests both match.
        return dstFilemMd5.equalsIgnoreCase(Hash.getMd5(targetFile));
    }


    /**
     * 验证路由表文件是否为json格式字符串
     *
     * @param str 需要验证的字符串
     * @return 是否为json格式字符串
     */
    private static boolean checkIsJsonString(final String str) {
        JsonElement jsonElement;
        try {
            jsonElement = new JsonParser().parse(str);
        } catch (JsonSyntaxException e) {
            return false;
        }
        // Only objects or arrays pass. A bare scalar such as 5 parses but is rejected.
        return jsonElement != null && (jsonElement.isJsonObject() || jsonElement.isJsonArray());
    }
}
