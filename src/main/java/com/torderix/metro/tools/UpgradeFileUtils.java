/*
 * File helpers for deleting, unzipping, reading and copying. The zip extractor refuses entries
 * that resolve outside the target directory. All byte streaming goes through one private copy loop
 * with an 8 KB buffer. Delete and read report failure silently (no exception, or null), while
 * unzip and copy throw IOException.
 */
package com.torderix.metro.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 升级包文件工具：删除、解压、读取、复制
 */
public class UpgradeFileUtils {

    public static void deleteFileAtPathSilently(String path) {
        deleteFileOrFolderSilently(new File(path));
    }

    /**
     * 删除文件或整个目录，失败时不抛异常
     */
    public static void deleteFileOrFolderSilently(File file) {
        // A null or missing file is a no-op.
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so files skip the loop. Children are deleted
        // first because a non-empty directory cannot be deleted. Individual failures are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrFolderSilently(child);
            }
        }
        file.delete();
    }

    /**
     * 把 zip 解压到 dstPath 目录
     */
    public static void unzipFile(File zipFile, String dstPath) throws IOException {
        File dstDir = new File(dstPath);
        // Canonical paths resolve ".." and symbolic links. With target /data/u, entry "../x"
        // resolves to /data/x and fails both checks, which throws. Entries already written before
        // it stay on disk.
        String dstCanonical = dstDir.getCanonicalPath();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dstDir, entry.getName());
                String outCanonical = out.getCanonicalPath();
                // The separator in the prefix stops a sibling such as /data/u2 from counting as
                // inside /data/u.
                if (!outCanonical.equals(dstCanonical) && !outCanonical.startsWith(dstCanonical + File.separator)) {
                    throw new IOException("zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent directories are created because a file entry may come before, or
                    // without, its directory entry.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // ZipInputStream reports end of stream at the end of the current entry, so
                        // copy writes only that entry's bytes.
                        copy(in, os);
                    }
                }
            }
        }
    }

    /**
     * @return 文件内容（UTF-8），读取失败时为 null
     */
    public static String readFileToString(String path) {
        // The whole file is held in memory. Any IOException, including a missing file, gives null.
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            // Bytes that are not valid UTF-8 are replaced rather than causing an error.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 把 srcPath 目录下的内容复制到 dstPath 目录
     */
    public static void copyDirectoryContents(String srcPath, String dstPath) throws IOException {
        File src = new File(srcPath);
        File dst = new File(dstPath);
        // The destination is created before the source is checked, so it may exist even when the
        // copy then fails.
        dst.mkdirs();
        File[] children = src.listFiles();
        // listFiles is null when the source is missing or not a directory. Existing destination
        // files with the same name are overwritten.
        if (children == null) {
            throw new IOException("not a directory: " + srcPath);
        }
        for (File child : children) {
            File target = new File(dst, child.getName());
            if (child.isDirectory()) {
                copyDirectoryContents(child.getPath(), target.getPath());
            } else {
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end, which stops the loop. A 0 cannot occur with this non-empty
        // buffer.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
