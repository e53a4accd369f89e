/*
 * Reads a whole file into memory for callers that need its raw bytes, returning null when the path
 * is not a regular file or reading throws.
 */
package com.meituan.android.bus.external.web.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /** The whole file, or null if it can't be read. */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        // The array is sized from the file length, so a zero-length file yields an empty array
        // rather than null.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read can return fewer bytes than requested, so reading repeats until the array is
            // full or the stream ends; if the stream ends early, the tail stays zero.
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
