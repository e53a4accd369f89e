/*
 * Closes a stream quietly: null is ignored and any IOException from close is swallowed.
 */
package com.torderix.metro.logger.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流关闭工具
 */
public class IOUtil {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }
}
