/*
 * File helpers: read a file as one string, overwrite a file with text, save a Bitmap as JPEG,
 * check existence and create public external folders. I/O errors are printed and swallowed, so
 * failures show only as a null or missing result.
 */
package com.torderix.metro.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

    public static final String FILE_DEFAULT_STORAGE_PATH_NAME = "torderix";
    public static final String FILE_WEBVIEW_CACHE = FILE_DEFAULT_STORAGE_PATH_NAME + File.separator + "webview";

    /**
     * Closes a stream and ignores an IOException from close; null is allowed.
     */
    public static void closeIO(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 从文件中读取内容
     */
    public static String readText(File file) {
        if (file != null && file.exists()) {
            InputStreamReader input = null;
            BufferedReader bufReader = null;
            try {
                // Uses the platform default charset.
                input = new InputStreamReader(new FileInputStream(file));
                bufReader = new BufferedReader(input);
                StringBuilder sb = new StringBuilder();
                String line = null;
                // readLine drops line terminators and nothing is added back, so "a\nb" is read as
                // "ab".
                while ((line = bufReader.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeIO(input);
                closeIO(bufReader);
            }
        }
        // Null when file is null or missing, or when reading fails.
        return null;
    }


    public static void writeText(File file, String json) {
        FileWriter fd = null;
        try {
            // FileWriter without append truncates the file, so its old content is replaced; the
            // default charset is used.
            fd = new FileWriter(file);
            fd.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(fd);
        }
    }


    // 检查指定类型的文件夹是否存在，如果不存在，就创建
    public static String isFolderExist(String type) {
        // type is a public directory type such as Environment.DIRECTORY_PICTURES; the absolute
        // path is returned even if mkdirs fails.
        File file = Environment.getExternalStoragePublicDirectory(type);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 查看文件是否存在
     */
    public static boolean isFileExists(String url) {
        File file = new File(url);
        return file.exists();
    }


    public static void saveBitmap(Bitmap bm, String fileName) {
        if (bm != null && !bm.isRecycled()) {
            try {
                File file = new File(fileName);
                // Has no effect when the file already exists; the stream below truncates it
                // anyway.
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                // JPEG at quality 100, so any alpha channel is not kept.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
