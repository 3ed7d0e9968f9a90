package com.talvario.sdk;

import androidx.work.ForegroundInfo;

/**
 * The notification SvrUploadWorker shows when it has to run in the foreground. The app provides
 * it by creating its subclass; the latest one created is the one used.
 */
public abstract class SvrNotification {
    private static SvrNotification instance;

    protected SvrNotification() {
        synchronized (SvrNotification.class) {
            instance = this;
        }
    }

    public static synchronized SvrNotification get() {
        return instance;
    }

    public abstract ForegroundInfo getForegroundInfo();
}
