/*
 * File helpers for the resource update. They fetch a resource zip over HTTP or from assets into
 * the sound resource directory, hash it with SHA-256, unpack it beside itself (including nested
 * zips) and delete directory trees. I/O failures are reported by returning an empty string or
 * false, so callers check the result with TextUtils.isEmpty. zipPathFor decides where downloaded
 * and copied zips go, and unzipResource derives its folder name from that zip path.
 */
package com.miterix.swsdk.resource;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.miterix.swsdk.utils.StorageConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ResourceUtils {

    public static String zipNamePattern = "^res_v(\\d+)\\.zip$";
    /**
     * Used with String.format and a version number: 5 gives res_v5.zip, the bundled asset name.
     */
    public static String zipNameFormat = "res_v%d.zip";

    /**
     * @return resource zip full path
     */
    public static String downloadResource(Context context, String resurl, String versionedCode) {

        OutputStream outputStream = null;
        URL realUrl;
        InputStream inputStream = null;
        String return_zip_full_path;
        try {
            // The zip is written to the sound resource directory as versionedCode plus .zip. A
            // null context gives an empty path, and the method returns before any network access.
            return_zip_full_path = zipPathFor(context, versionedCode);
            if (TextUtils.isEmpty(return_zip_full_path)) {
                return "";
            }
            // create a HttpURLConnection to connect network
            realUrl = new URL(resurl);
            HttpURLConnection httpConn = (HttpURLConnection) realUrl.openConnection();

            httpConn.connect();
            httpConn.setConnectTimeout(1000 * 1);
            httpConn.setReadTimeout(1000 * 1);

            httpConn.getContentLength();

            // The response code is not checked here. For a status of 400 or higher, getInputStream
            // throws, and the catch turns that into an empty result.
            int responseCode = httpConn.getResponseCode();
            new StringBuilder("doInBackground: responseCode= ").append(responseCode);
            inputStream = httpConn.getInputStream();
            outputStream = new FileOutputStream(return_zip_full_path);

            int length;
            // Copies in 1 MiB chunks until read returns -1.
            byte[] buf = new byte[1024 * 1024];
            while ((length = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, length);
            }
            httpConn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty path, though a partly written file may remain on disk.
            return_zip_full_path = "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return return_zip_full_path;
    }

    /**
     * Example: with sound resource directory /r and versionCode 12_1000, the result is
     * /r/12_1000.zip.
     */
    private static String zipPathFor(Context context, String versionCode) {
        if (context == null) {
            return "";
        } else {
            String rootDir = StorageConfig.getSoundResDir(context);
            return rootDir + File.separator + versionCode + ".zip";
        }
    }


    /**
     * Writes each entry under targetDirectory, creating parent folders as needed. It keeps the
     * entry time when that time is positive, and hands any extracted .zip to unzipResource, which
     * unpacks nested archives in their own sibling folders.
     */
    private static void unzipTo(File zipFile, File targetDirectory) throws IOException {
        new StringBuilder("").append(zipFile.getPath()).append("\n targetDirectory = ").append(targetDirectory.getPath());

        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // The trailing separator makes the prefix check exact, so a sibling folder such as
            // target2 does not count as being inside target.
            String targetPath = targetDirectory.getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // skip entries that would end up outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                File dir = ze.isDirectory() ? file : file.getParentFile();
                // A failed mkdirs is only noted. The FileOutputStream that follows then throws,
                // which aborts the whole unzip.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    new StringBuilder("unzip: Failed to ensure directory: ").append(dir.getAbsolutePath());
                }
                if (ze.isDirectory()) {
                    continue;
                }
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // zis.read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }

                long time = ze.getTime();
                if (time > 0) {
                    file.setLastModified(time);
                }

                if (file.getName().endsWith(".zip")) {
                    unzipResource(file.getPath());
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * @param zipFile a.zip
     * @return unzip folder full path. unzip folder "a" in "a.zip"'s sibling directory.
     */
    public static String unzipResource(String zipFile) {
        // Example: /r/12_1000.zip unpacks into /r/12_1000. A path not ending in .zip, a missing
        // file or an unzip error gives an empty string.
        if (TextUtils.isEmpty(zipFile) || !zipFile.endsWith(".zip")) {
            return "";
        }

        try {
            File zip = new File(zipFile);
            if (!zip.exists()) {
                return "";
            }
            String name = zip.getPath().substring(0, zip.getPath().lastIndexOf("."));
            File temp = new File(name);
            new StringBuilder("unZipOnThere: ").append(temp.getPath());
            temp.mkdirs();
            unzipTo(zip, temp);

            return temp.getPath();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Reads the file in 16 KiB units, with a shorter last unit, and returns the digest as
     * lowercase hex. Any error, such as a missing file, gives an empty string.
     */
    public static String sha256(String filePath) {
        try {
            RandomAccessFile file = new RandomAccessFile(filePath, "r");
            long timeBegin = System.currentTimeMillis();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            int bufSize = 1024 * 16;
            byte[] buffer = new byte[bufSize];
            long read = 0;
            long offset = file.length();
            int unitSize = bufSize;
            while (read < offset) {
                unitSize = (int) (((offset - read) >= bufSize) ? bufSize : (offset - read));
                file.read(buffer, 0, unitSize);
                digest.update(buffer, 0, unitSize);
                read += unitSize;
            }
            file.close();
            byte[] result = digest.digest();
            BigInteger bigInt = new BigInteger(1, result);
            // BigInteger drops leading zero bytes of the digest, and the width of result.length *
            // 2 (64 for SHA-256) pads them back. So a digest starting with 00 still yields 64
            // characters.
            String output = String.format("%0" + (result.length * 2) + "x", bigInt);


            long timeEnd = System.currentTimeMillis();
            new StringBuilder("cacSha256: use time : ").append(timeEnd - timeBegin);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Deletes children depth-first and stops at the first one that cannot be deleted, leaving the
     * rest in place. A directory is deleted only once it is empty.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0, j = children.length; i < j; i++) {
                File childFile = new File(fileOrDirectory, children[i]);
                if (!deleteRecursively(childFile)) {
                    return false;
                }
            }
        }

        return fileOrDirectory.delete();
    }


    /**
     * Copies an asset to the same versioned zip path that downloads use. It returns that path, or
     * an empty string if the asset cannot be opened or written.
     */
    static String copyAsset(Context context, String assetsPath, String versionCode) {
        AssetManager assetManager = context.getAssets();

        String[] patharray = assetsPath.split(File.separator);
        // An empty path, or one made only of separators, has no last part, so the method returns
        // before opening anything.
        String lastPath = patharray.length > 0 ? patharray[patharray.length - 1] : "";
        if (TextUtils.isEmpty(lastPath)) {
            return "";
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = assetManager.open(assetsPath);
            String out_path = zipPathFor(context, versionCode);
            File file = new File(out_path);
            File inputdir = file.getParentFile();
            // Creates the sound resource directory when it does not exist yet.
            inputdir.mkdirs();
            outputStream = new FileOutputStream(file);

            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                // A zero-length read falls back to reading one byte, which either ends the copy at
                // end of stream or keeps it going.
                if (len == 0) {
                    int b = inputStream.read();
                    if (b < 0) {
                        break;
                    }
                    outputStream.write(b);
                } else {
                    outputStream.write(buf, 0, len);
                }
            }
            return out_path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
