package com.torvivo.commom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class StreamUtils {
    public static String readFromStream(InputStream inputStream) throws IOException {

        //内存输出流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int temp = -1;
        //如果读到最后返回值为-1
        while((temp = inputStream.read(buffer)) != -1){
            byteArrayOutputStream.write(buffer,0,temp);
        }
        // Decodes with the platform default charset.
        String result = byteArrayOutputStream.toString();
        byteArrayOutputStream.close();
        return result;
    }

    /**
     * Bitmap to Byte
     * @param bitmap
     * @param recycle
     * @param quality
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Always JPEG, so transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        if (recycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将网络请求的数据转换为byte数组
     *
     * @param responseBody
     * @param recycle
     * @param quality
     * @return
     */
    public static byte[] responseBodyToByte(ResponseBody responseBody, boolean recycle, int quality) {
        try {
            InputStream inputStream = responseBody.byteStream();
            // decodeStream returns null for undecodable data, in which case null is returned.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            if (recycle) {
                bitmap.recycle();
            }
            byte[] result = output.toByteArray();
            output.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Byte to Bitmap
     * @param data
     * @return
     */
    public static Bitmap getBitmapFromByteArray(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap;
    }

    /**
     * 二进制数据写入文件
     * @param context
     * @param data
     * @return
     */
    public static String createFileWithByte(Context context, byte[] data) {
        // An empty array returns "" without writing a file; a null array throws.
        if (data.length != 0){
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            // Name uses whole seconds, with a counter suffix when that file already exists; the
            // .png name holds JPEG data written by FileUtil.saveBitmap.
            long stamp = System.currentTimeMillis()/1000;
            String imgName = (stamp + ".png");
            File dir = new File(FileUtil.getAdCacheDir(context), imgName);
            for (int i = 1; dir.exists(); i++) {
                dir = new File(FileUtil.getAdCacheDir(context), stamp + "_" + i + ".png");
            }

            FileUtil.saveBitmap(dir.getAbsolutePath(), bitmap);
            return dir.getAbsolutePath();
        }
        return "";
    }
}
