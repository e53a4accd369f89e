/*
 * Zips a file or a whole directory tree into one archive, recursing through directories with one
 * shared 4 KB buffer. Entry names are relative paths starting with the source's own name, so a
 * source /a/logs holding x.txt yields the entry logs/x.txt. Directories get no entries of their
 * own, so empty ones are not stored.
 */
package com.miterix.swsdk.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    public static boolean zipFile(String source, String dest) {
        File baseDir = new File(source);
        // A missing source, an unreadable directory or any IOException makes the result false.
        if (!baseDir.exists()) {
            return false;
        }

        //文件缓冲区
        byte[] bytes = new byte[4 * 1024];
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest));
            boolean result = addToZip(out, "", baseDir, bytes);
            out.close();

            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean addToZip(ZipOutputStream zipOutputStream, String rootDir, File baseDir, byte[] buffer) {
        String relativeDir = rootDir + baseDir.getName();
        // 如果是目录,则递归处理
        if (baseDir.isDirectory()) {
            relativeDir += File.separator;
            File[] files = baseDir.listFiles();
            // listFiles returns null when the directory cannot be read, and that makes zipFile
            // return false; the first failing child also stops the walk.
            if (files == null) {
                return false;
            }
            for (File file : files) {
                if (!addToZip(zipOutputStream, relativeDir, file, buffer)) {
                    return false;
                }
            }
            return true;
        } else {
            try {
                BufferedInputStream bi = new BufferedInputStream(new FileInputStream(baseDir));
                //将文件加入ZIP
                ZipEntry entry = new ZipEntry(relativeDir);
                // ZipOutputStream checks this declared size when the entry is closed, so a file
                // whose length changes during reading makes the next entry or the close fail.
                entry.setSize(baseDir.length());
                zipOutputStream.putNextEntry(entry);
                int len;
                while ((len = bi.read(buffer)) != -1) {
                    zipOutputStream.write(buffer, 0, len);
                }
                bi.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
