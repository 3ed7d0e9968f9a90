/*
 * Stand-in for the bug-report library's com.instabug.library.util.threading.PoolProvider (not
 * served): its IO and background executors.
 */
package com.instabug.library.util.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PoolProvider {
    private static PoolProvider instance;
    private final ThreadPoolExecutor ioExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    private final ThreadPoolExecutor backgroundExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    public static synchronized PoolProvider getInstance() {
        if (instance == null) {
            instance = new PoolProvider();
        }
        return instance;
    }

    public ThreadPoolExecutor getIOExecutor() {
        return ioExecutor;
    }

    public ThreadPoolExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static void postIOTask(Runnable runnable) {
        getInstance().ioExecutor.execute(runnable);
    }
}
