/*
 * Creates the cached pool on the first call; synchronized keeps two first calls from creating two
 * pools, and later calls get the same executor.
 */
package com.velrodex.easy.wahu.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：getCacheInstance() 为一个可缓存的线程池，数据库等耗时工作在其中执行。
 */
public class ThreadPoolManager {
    private static ExecutorService cacheInstance;

    public static synchronized ExecutorService getCacheInstance() {
        if (cacheInstance == null) {
            cacheInstance = Executors.newCachedThreadPool();
        }
        return cacheInstance;
    }
}
