/*
 * Runs tasks on one shared cached thread pool that creates threads as needed and reuses idle ones.
 * The pool is never shut down.
 */
package com.torderix.metro.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具：共用一个缓存线程池
 */
public class ThreadUtil {
    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();

    public static void runOnCachedThread(Runnable runnable) {
        CACHED_POOL.execute(runnable);
    }
}
