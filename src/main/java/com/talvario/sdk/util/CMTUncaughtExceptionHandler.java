package com.talvario.sdk.util;

import com.talvario.sdk.CLog;

/**
 * Logs an uncaught exception to the SDK's log before the handler that was installed before it
 * (the system's, which ends the process) takes it.
 */
public final class CMTUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    private CMTUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Installing twice keeps one handler. */
    public static synchronized void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CMTUncaughtExceptionHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CMTUncaughtExceptionHandler(current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CLog.e("CMTUncaughtException", "uncaught exception in " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
