package com.talvario.sdk;

import androidx.work.ForegroundInfo;

/**
 * The app's notification for the stolen-vehicle upload while it runs in the foreground; the app
 * sets it once at start.
 */
public interface SvrNotificationProvider {
    ForegroundInfo getForegroundInfo();

    static void set(SvrNotificationProvider provider) {
        Holder.provider = provider;
    }

    static SvrNotificationProvider get() {
        return Holder.provider;
    }

    final class Holder {
        private static volatile SvrNotificationProvider provider;

        private Holder() {
        }
    }
}
