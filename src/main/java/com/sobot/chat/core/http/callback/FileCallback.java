/*
 * Streams a response body to a fixed file and hands that file to onResponse; the path is set once
 * in the constructor, so each download needs its own callback.
 */
package com.sobot.chat.core.http.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/** A download's callback: the body is saved as dir/name, and that file is the result. */
public abstract class FileCallback extends HttpCallback<File> {

    private final File file;

    public FileCallback(String dir, String name) {
        file = new File(dir, name);
    }

    @Override
    public File parseResponse(Response response) throws Exception {
        File dir = file.getParentFile();
        // Missing parent folders are created; if mkdirs fails, the download ends with an
        // IOException before any byte is read.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("can't create " + dir);
        }
        // FileOutputStream overwrites an existing file, and both streams close even when a read or
        // write fails.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
