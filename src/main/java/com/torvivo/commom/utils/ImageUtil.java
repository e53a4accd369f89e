/*
 * Image helpers for the ad cache and for saving bitmaps. checkImageExist looks up a file name
 * inside FileUtil.getAdCacheDir. ecropImage cuts a rectangle out of a bitmap and recycles the
 * source. The saveBitmap overloads all lead to the four-argument version, which defaults to
 * quality 100 and JPEG and reports success as a boolean.
 */
package com.torvivo.commom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {
    public static final int IMAGE_DOWNLOAD_SUCCESS = 0X100;
    public static final int IMAGE_DOWNLOAD_FAILED = 0X101;

    private final static String TAG = "ImageUtil";

    public static void downloadImage(Context context, String urladdr, Handler handler){
        handler.obtainMessage();
    }

    public static void asyncDownloadImage(final Context context, final String urladdr, final String filename, final Handler handler){

    }
    /**
     * 获取图片类型
     * @param urladdr
     * @return
     */
    public static Bitmap.CompressFormat getImageType(String urladdr){
        // The URL is not inspected; every call returns JPEG.
        return Bitmap.CompressFormat.JPEG;
    }

    public static boolean checkImageExist(Context cx, String filename){
        // getAdCacheDir creates the cache folder when it is missing, so this check can create a
        // directory as a side effect.
        File saveCacheDir = FileUtil.getAdCacheDir(cx);
        File imagefile = new File(saveCacheDir, filename);
        Log.d(TAG, "adspath:" + imagefile.getAbsolutePath());

        if(imagefile.exists()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 按rect剪切图片，原图会被回收
     * @param originalImage
     * @param rect
     * @return newBitmap
     */
    public static Bitmap ecropImage(Bitmap originalImage, Rect rect){
        int widthOrg = originalImage.getWidth();
        int heightOrg = originalImage.getHeight();
        if(widthOrg > heightOrg){
            //取短边做边长
            int length = widthOrg - heightOrg;
            int padding = length / 2;//正方形四周的padding
        }

        if(widthOrg <= heightOrg){
            //取短边做边长
            int length = heightOrg - widthOrg;
            int padding = length / 2;//正方形四周的padding
        }

        // The rect must lie inside the image. createBitmap throws IllegalArgumentException when
        // left plus width exceeds the bitmap width, for example on a 100-pixel-wide image with
        // left 60 and right 120.
        Bitmap bitmap = Bitmap.createBitmap(originalImage,
                (int) rect.left, (int) rect.top,
                (int) (rect.right - rect.left),
                (int) (rect.bottom - rect.top), null, false);
        // The source is recycled here, so callers must not draw or read originalImage after this
        // call.
        originalImage.recycle();
        return bitmap;
    }

    /**
     * 从内存中保存所下载的图片图片
     * @param path
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, 100);
    }
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat  enforceFormat) {
        return saveBitmap(bitmap, path, 100, enforceFormat);
    }
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality)  {
        return saveBitmap(bitmap, path, quality, Bitmap.CompressFormat.JPEG);
    }

    /**
     * createNewFile keeps an existing file and FileOutputStream then truncates it. Any exception
     * is logged and yields false; true means the stream was flushed and closed without throwing.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat  enforceFormat) {
        boolean result = false;
        File f = new File(path);
        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);

            bitmap.compress(enforceFormat, quality, fOut);
            fOut.flush();
            fOut.close();
            result = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

}
