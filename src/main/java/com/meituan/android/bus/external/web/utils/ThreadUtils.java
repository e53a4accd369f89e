/*
 * A process-wide executor for background tasks, reached through Holder.INSTANCE.
 */
package com.meituan.android.bus.external.web.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background work of the bridge (image and video encoding). */
public final class ThreadUtils {

    /**
     * A cached pool starts threads on demand and reuses idle ones, so tasks never wait in a queue
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static final class Holder {
        /**
         * The holder class loads on first access, so the pool is created lazily and only once.
         */
        public static final ThreadUtils INSTANCE = new ThreadUtils();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
