/*
 * Resolves the app's storage folders, fills them from bundled asset folders, and provides file
 * copy, delete, MD5 and bitmap-save helpers. There are two roots. getFileDir returns the
 * app-specific external files folder, and getStorageDir returns a MAINAPP_DIR folder on the
 * external storage root; each falls back to the internal files folder when external storage is not
 * mounted. The per-purpose getters append a subfolder to one of these roots and create it on every
 * call. copyFileToExtFile empties and recopies the databases folder on the caller's thread, then
 * does the same for the apk and goods folders on a new thread. getAdCacheDir and the camera and
 * crop path helpers build on the external storage root under AD_CACHE_DIR and do not check the
 * mount state.
 */
package com.torvivo.commom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 文件读取
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    public static final String DATABASES_DIR = "databases";//数据库目录
    public static final String IMAGES_DIR = "images"; //图片目录
    public static final String GOODS_DIR = "goodslist";//商品图片目录
    public static final String PROPERTY_DIR = "config";   //动态配置目录
    public static final String APK_DIR = "apk";

    /**
     * getAdCacheDir and getAppFoler place this folder directly under the external storage root,
     * not under getStorageDir.
     */
    public static final String AD_CACHE_DIR = "jhxcache";
    public static final String MAINAPP_DIR = "MainAppCache";
    /**
     * center.db is the only file copyDBToSDCard checks by name; it recopies it from assets when
     * the existing copy is under 15 KB.
     */
    public static final String DB_CENTER_NAME = "center.db";
    public static final String DB_ORDER_NAME = "order.db";
    public static final String DB_SELLV2_NAME = "sellv2.db";
    public static final String DB_SUFFIX = "center_";
    public static final String DB_LASTFIX = ".db";
    public static final String PROPERTIES_SUFFIX = "devices.xml";
    public static final String PIC_DEFAULT = "default.img";
    public static final String PIC_LASTFIX = ".img";
    public static final String PIC_EXPLAIN = "sms.img";
    public static final String XML_LASTFIX = ".xml";
    public static final String PROPERTIES_CONFIG = "config.xml";
    public static final String PROPERTIES_VMS = "vms.properties";
    public static final String PROPERTIES_SELLGOODS = "sellgoods_config.xml";
    public static final String OFFLINE_ZIP_NAME = "offlineData.zip";

    /**
     * 获取文件的外部Files目录，如果没有挂在外部设备，则读取内部目录。
     * context.getExternalFilesDir() --> SDCard/Android/data/包名/files/
     * SDCard/Android的目录，用户无法直接查看
     * 对于这里定义的目录,在app更新时,删除重新安装时,数据会被清空/data/文件目录会被删除.
     *
     * @param context
     * @return
     */
    public static File getFileDir(Context context)
    {
        // Create the directory if it does not exist
        File fileDir = null;
        // Only MEDIA_MOUNTED counts as usable, so a read-only or removed card falls back to
        // internal storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            fileDir = context.getExternalFilesDir(null); //sdcard/Android/data/包名/files目录

            if (!fileDir.exists())
            {
                fileDir.mkdirs();
            }
        }
        else
        {
            //context.getFilesDir() -->/data/data/包名/files目录
            fileDir = context.getFilesDir();
        }
        Log.i(TAG, "MainApp getFileDir:" + fileDir.getAbsolutePath());
        return fileDir;
    }

    /**
     * 获取可长期写入的文件目录，如果没有挂在外部设备，则读取内部目录。
     * 这里设置成的目录,在app更新时,删除重新安装时,也不会清空目录数据
     *
     * @param context
     * @return
     */
    public static File getStorageDir(Context context)
    {
        // Create the directory if it does not exist
        File fileDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // The root is the shared external storage root rather than an app-specific folder.
            fileDir = new File(Environment.getExternalStorageDirectory().getPath(), MAINAPP_DIR);
            if (!fileDir.exists())
            {
                fileDir.mkdirs();
            }
        }
        else
        {
            // getFileDir uses the same fallback, so when storage is unmounted, getExternalDBDir
            // and getDBDir return the same internal files/databases folder.
            fileDir = context.getFilesDir();
        }
        Log.i(TAG, "MainApp getStorageDir:" + fileDir.getAbsolutePath());
        return fileDir;
    }

    /**
     * 获取数据库目录
     *
     * @param context
     * @return
     */
    public static File getExternalDBDir(Context context)
    {
        File fileDir = null;
        // Unlike getDBDir, this is based on getFileDir, so when storage is mounted the folder sits
        // inside the app-specific external files folder.
        File dir = getFileDir(context);
        fileDir = new File(dir, DATABASES_DIR);
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        Log.i(TAG, "MainApp getExternalDBDir:" + fileDir.getAbsolutePath());
        return fileDir;
    }

    /**
     * 获取数据库目录
     *
     * @param context
     * @return
     */
    public static File getDBDir(Context context)
    {
        File fileDir = null;
        // getDBDirPath resolves to this same folder and returns it as a path string.
        File dir = getStorageDir(context);
        fileDir = new File(dir, DATABASES_DIR);
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        Log.i(TAG, "MainApp getDBDir:" + fileDir.getAbsolutePath());
        return fileDir;
    }

    /**
     * 获取数据库目录
     *
     * @param context
     * @return
     */
    public static String getDBDirPath(Context context)
    {
        File fileDir = null;
        File dir = getStorageDir(context);
        fileDir = new File(dir, DATABASES_DIR);
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        Log.i(TAG, "MainApp getDBDirPath:" + fileDir.getAbsolutePath());
        return fileDir.getPath();
    }

    /**
     * 获取图片目录
     *
     * @param context
     * @return
     */
    public static File getImageDir(Context context)
    {
        File fileDir = null;
        File dir = getStorageDir(context);
        fileDir = new File(dir, IMAGES_DIR);
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        Log.i(TAG, "MainApp getImageDir:" + fileDir.getAbsolutePath());
        return fileDir;
    }

    /**
     * 获取商品图片目录
     *
     * @param context
     * @return
     */
    public static File getGoodsDir(Context context)
    {
        File fileDir = null;
        // Goods pictures are nested as <storage>/images/goodslist, and calling getImageDir here
        // also creates the images folder.
        File dir = getImageDir(context);
        fileDir = new File(dir, GOODS_DIR);
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        Log.i(TAG, "MainApp getGoodsDirPath:" + fileDir.getAbsolutePath());
        return fileDir;
    }

    /**
     * 获取商品图片目录
     *
     * @param context
     * @return
     */
    public static String getGoodsDirPath(Context context)
    {
        File fileDir = null;
        // This is the same folder as getGoodsDir, returned through getPath() instead of as a File.
        File dir = getImageDir(context);
        fileDir = new File(dir, GOODS_DIR);
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        Log.i(TAG, "MainApp getGoodsDirPath:" + fileDir.getAbsolutePath());
        return fileDir.getPath();
    }

    /**
     * 获取Apk目录
     *
     * @param context
     * @return
     */
    public static File getApkDir(Context context)
    {
        File fileDir = null;
        File dir = getStorageDir(context);
        fileDir = new File(dir, APK_DIR);
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        Log.i(TAG, "MainApp getApkDirPath:" + fileDir.getAbsolutePath());
        return fileDir;
    }

    /**
     * 获取配置文本目录
     *
     * @param context
     * @return
     */
    public static File getPropertyDir(Context context)
    {
        File fileDir = null;
        File dir = getStorageDir(context);
        fileDir = new File(dir, PROPERTY_DIR);
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        Log.i(TAG, "MainApp getPropertyDir:" + fileDir.getAbsolutePath());
        return fileDir;
    }

    /**
     * 获取到广告缓存目录
     *
     * @param context
     */
    public static File getAdCacheDir(Context context)
    {
        File adcacheDir = null;
        // Unlike getStorageDir, this path has no mount check and no internal fallback; getAppFoler
        // builds the same path as a string without creating it.
        adcacheDir = new File(Environment.getExternalStorageDirectory(), AD_CACHE_DIR);
        if (!adcacheDir.exists())
        {
            adcacheDir.mkdirs();
        }
        Log.i(TAG, "MainApp getAdCacheDir:" + adcacheDir.getAbsolutePath());
        return adcacheDir;
    }

    /**
     * 获取配置文本目录
     *
     * @param context
     * @return
     */
    public static String getPropertyDirPath(Context context)
    {
        File fileDir = null;
        File dir = getStorageDir(context);
        fileDir = new File(dir, PROPERTY_DIR);
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        Log.i(TAG, "MainApp getPropertyDirPath:" + fileDir.getAbsolutePath());
        return fileDir.getPath();
    }

    /**
     * 获取离线数据Zip包位置
     *
     * @param context
     * @return
     */
    public static File getOfflineDataZipFile(Context context)
    {
        // This only builds the path; the zip file itself is neither created nor checked, although
        // getStorageDir still creates the root folder.
        return new File(getStorageDir(context), OFFLINE_ZIP_NAME);
    }

    /**
     * 删除目录/文件
     *
     * @param file
     */
    public static void delete(File file)
    {
        // A missing path does nothing, and each delete result is only logged, so one failed
        // deletion does not stop the rest of the walk.
        if (file.exists())
        {
            if (file.isFile())
            {
                boolean b = file.delete();
                Log.d(TAG, file.getAbsolutePath() + " delete " + b + "!");
            }
            else if (file.isDirectory())
            {
                // listFiles returns null when a directory cannot be listed. Children are removed
                // first because File.delete only removes empty directories.
                File[] files = file.listFiles();
                if (files != null && files.length > 0)
                {
                    for (int i = 0; i < files.length; i++)
                    {
                        delete(files[i]);
                    }
                }
                boolean b = file.delete();
                Log.d(TAG, file.getAbsolutePath() + " delete " + b + "!");
            }
        }
    }

    /**
     * 删除文件，或删除目录内容但保留目录本身
     *
     * @param file
     */
    public static void deleteButLeftDir(File file)
    {

        // A plain file is deleted exactly as delete would do it; only a directory argument is
        // kept.
        if (file.exists())
        {
            if (file.isFile())
            {
                boolean b = file.delete();
                Log.d(TAG, file.getAbsolutePath() + " delete " + b + "!");
            }
            else if (file.isDirectory())
            {
                // Each child goes through delete, so subfolders are removed entirely and only the
                // top folder survives.
                File[] files = file.listFiles();
                if (files != null && files.length > 0)
                {
                    for (int i = 0; i < files.length; i++)
                    {
                        delete(files[i]);
                    }
                }
            }
        }
    }

    /**
     * The returned 0 is fixed. It does not show whether copying worked, and the apk and goods
     * copies may still be running when this returns.
     */
    public static int copyFileToExtFile(final Context context)
    {
        String dirpath = FileUtil.getStorageDir(context).getPath();
        Log.d(TAG, "MainApp path:" + dirpath);

        // Because the folder is emptied first, copyDBToSDCard finds no existing targets and copies
        // every asset entry afresh.
        deleteButLeftDir(getDBDir(context));
        copyDBToSDCard(context, DATABASES_DIR, dirpath);

        // The path is copied into a final local so the anonymous Runnable can capture it.
        final String dirpath2 = dirpath;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // These deletions run on the new thread, so until it finishes, readers can see the
                // apk and goods folders empty or partly filled.
                deleteButLeftDir(getApkDir(context));
                deleteButLeftDir(getGoodsDir(context));

                // The apk assets land in <storage>/apk, the folder getApkDir returns.
                copyAssetsDir(context, APK_DIR, dirpath2);
                // The target root is <storage>/images, so the goodslist asset folder ends up at
                // the path getGoodsDir returns.
                copyAssetsDir(context, GOODS_DIR, dirpath2 + File.separator + IMAGES_DIR);
            }
        }).start();

        return 0;
    }

    /**
     * Existing files are skipped by copyAssetsDir, so config files already on storage are kept and
     * only new ones are added.
     */
    public static int copyConfigToExtFile(final Context context)
    {
        FileUtil.copyAssetsDir(context, PROPERTY_DIR, FileUtil.getStorageDir(context).getPath());
        return 0;
    }

    /**
     * 数据库目录要整理 不需要动的数据库要保留
     *
     * @param context
     * @param DBDir
     * @param dirpath
     */
    private static void copyDBToSDCard(Context context, String DBDir, String dirpath)
    {
        // 判断sdCard目录是否已经存在
        try
        {
            // The parent is created here because copyAssetsData opens target files directly and
            // does not create folders.
            File parent = new File(dirpath, DBDir);
            if (!parent.exists())
            {
                parent.mkdirs();
            }

            // 获取到assets目录内的文件名称
            String[] names = context.getAssets().list(DBDir);
            // 如果文件存在则进行文件复制操作
            if (names.length > 0)
            {
                for (String name : names)
                {
                    // The relative asset path, for example databases/center.db, is appended to
                    // dirpath to form the target, so the target mirrors the asset layout.
                    String DBFileName = DBDir + File.separator + name;
                    Log.d(TAG, "MainApp DBFileName:" + DBFileName);
                    // 如果sdCard目录不存在，则进行文件复制操作
                    File dir = new File(dirpath + File.separator + DBFileName);
                    // An existing target is left alone, except center.db, which is replaced when
                    // it is too small.
                    if (!dir.exists())
                    {
                        try
                        {
                            // Opening an asset directory as a file throws, so the catch treats the
                            // entry as a subfolder and recurses into it with the longer path.
                            copyAssetsData(context, DBFileName, dirpath);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // 不是数据库文件则可能是多级目录,递归获取
                            copyAssetsDir(context, DBFileName, dirpath);
                        }
                    }
                    else
                    {
                        if (DB_CENTER_NAME.equals(name))
                        {
                            long length = dir.length();
                            Log.d(TAG, "MainApp center.db length: " + length);
                            // 15 * 1024 is 15360 bytes. A 10240-byte center.db is deleted and
                            // recopied, while a 20480-byte one is kept.
                            if (dir.length() < 15 * 1024)
                            {
                                dir.delete();
                                copyAssetsData(context, DBFileName, dirpath);
                            }
                        }
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 将assets内的目录递归复制到目标目录，已存在的文件跳过
     *
     * @param context
     * @param DBDir   assets内的目录
     * @param dirpath 目标目录
     */
    private static void copyAssetsDir(Context context, String DBDir, String dirpath)
    {
        // 判断sdCard目录是否已经存在
        try
        {
            // The target folder must exist before copyAssetsData writes into it, because that
            // method creates no parents.
            File parent = new File(dirpath, DBDir);
            if (!parent.exists())
            {
                parent.mkdirs();
            }

            // 获取到assets目录内的文件名称
            String[] names = context.getAssets().list(DBDir);
            // 如果文件存在则进行文件复制操作
            if (names.length > 0)
            {
                for (String name : names)
                {
                    String DBFileName = DBDir + File.separator + name;
                    Log.d(TAG, "MainApp AssetsFlieName:" + DBFileName);
                    // 如果sdCard目录不存在，则进行文件复制操作
                    File dir = new File(dirpath + File.separator + DBFileName);
                    // Existing entries are skipped whole: an existing subfolder is not descended
                    // into, so new assets inside it are not copied.
                    if (!dir.exists())
                    {
                        try
                        {
                            // For a nested folder, this attempt throws and the catch recurses, as
                            // in copyDBToSDCard.
                            copyAssetsData(context, DBFileName, dirpath);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // 不是数据库文件则可能是多级目录,递归获取
                            copyAssetsDir(context, DBFileName, dirpath);
                        }
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 将assets内的单个文件复制到目标目录
     *
     * @param context
     * @param DBFileName assets内的文件路径
     * @param dirpath    目标目录
     */
    private static void copyAssetsData(Context context, String DBFileName, String dirpath) throws IOException
    {
        // The target is dirpath plus the asset-relative path, so its parent folder must already
        // exist; both callers create it beforehand.
        InputStream ins = context.getAssets().open(DBFileName);
        File file = new File(dirpath + File.separator + DBFileName);
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int size = 0;
        // Bytes move through a 1 KB buffer until read stops returning data.
        while ((size = ins.read(buffer)) > 0)
        {
            fos.write(buffer, 0, size);
        }
        fos.close();
        ins.close();
    }

    /**
     * 复制文件
     *
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     */
    public static void copyFile(File sourceFile, File targetFile)
    {
        // Exceptions are printed and swallowed, so callers cannot tell whether the copy succeeded.
        // An existing target is truncated and overwritten.
        try
        {
            // 新建文件输入流并对它进行缓冲
            FileInputStream input = new FileInputStream(sourceFile);
            BufferedInputStream inbuff = new BufferedInputStream(input);

            // 新建文件输出流并对它进行缓冲
            FileOutputStream out = new FileOutputStream(targetFile);
            BufferedOutputStream outbuff = new BufferedOutputStream(out);

            // 缓冲数组
            byte[] b = new byte[1024 * 5];
            int len;
            while ((len = inbuff.read(b)) != -1)
            {
                outbuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outbuff.flush();

            // 关闭流
            inbuff.close();
            outbuff.close();
            out.close();
            input.close();

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 复制整个目录的内容
     *
     * @param srcStr 待复制目录
     * @param tarStr 目标目录
     */
    public static void copyDirectory(String srcStr, String tarStr)
    {

        // A missing source returns quietly. Otherwise files are copied with copyFile and
        // subfolders by recursion, rebuilding the same tree under tarStr.
        File srcDir = new File(srcStr);

        // 源目录不存在时直接返回
        if (!srcDir.exists())
        {
            return;
        }

        File tarDir = new File(tarStr);

        // 目标目录不存在时创建该目录
        if (!tarDir.exists())
        {
            tarDir.mkdirs();
        }

        // 列出源目录下的所有文件名和子目录名
        File[] file = srcDir.listFiles();

        if (file.length > 0)
        {
            for (File value : file)
            {
                if (value.isFile())
                {
                    // 源为文件时调用复制文件方法
                    copyFile(value, new File(tarDir.getAbsolutePath() + File.separator + value.getName()));
                }
                else
                {
                    // 源为目录时递归调用复制目录方法
                    copyDirectory(srcStr + File.separator + value.getName(), tarStr + File.separator + value.getName());
                }
            }
        }
    }

    /**
     * Returns null for anything that is not a regular file, or when hashing or reading throws.
     */
    public static String getFileMD5(File file)
    {
        if (!file.isFile())
        {
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try
        {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1)
            {
                digest.update(buffer, 0, len);
            }
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        // Signum 1 reads the 16-byte digest as unsigned. toString(16) writes no leading zeros, so
        // a digest starting with byte 0x0f gives 31 hex digits instead of 32.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String value = bigInt.toString(16);
        return value;
    }

    /**
     * Writes JPEG at quality 100 whatever the file extension. createNewFile needs the parent
     * folder to exist, and 0 is returned whether or not writing succeeded.
     */
    public static int saveBitmap(String subpath, Bitmap bitmap)
    {
        File f = new File(subpath);
        try
        {
            f.createNewFile();
            FileOutputStream fOut = null;
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.e(TAG, "保存图片时出错：" + e.toString());
        }
        return 0;
    }

    /**
     * This is the same folder as getAdCacheDir, built as a string with "/" separators and not
     * created here.
     */
    public static String getAppFoler()
    {
        return Environment.getExternalStorageDirectory() + "/" + AD_CACHE_DIR;
    }

    // 拍照
    public static String getCameraImageFolder()
    {
        return getAppFoler() + "/cameraImg";
    }

    public static String getCropImageFolder()
    {
        return getAppFoler() + "/crop";
    }

    public static String getCameraImgPath()
    {
        // Creates the folder, then names the file <millis>.jpg from the current time; the file
        // itself is not created.
        File dir = new File(getCameraImageFolder());
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return getCameraImageFolder() + "/" + System.currentTimeMillis() + ".jpg";
    }

    //裁剪
    public static String getCropImgPath()
    {
        // This mirrors getCameraImgPath, using the crop subfolder under the same cache folder.
        File cropDir = new File(getCropImageFolder());
        if (!cropDir.exists())
        {
            cropDir.mkdirs();
        }
        return getCropImageFolder() + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 检测sdcard是否存在
     *
     * @return
     */
    public static boolean checkSDcard()
    {
        String flag = Environment.getExternalStorageState();
        // This is the same MEDIA_MOUNTED test that getFileDir and getStorageDir use to choose
        // external storage.
        if (Environment.MEDIA_MOUNTED.equals(flag))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
