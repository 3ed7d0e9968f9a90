package com.talvario.sdk.util;

/**
 * The sequence numbers the app server hands out with the drive list and drive labels, kept in the
 * SDK's preferences (AppServerAsyncTask stores them); 0 until the first one arrives.
 */
public final class AppServerUtil {

    private AppServerUtil() {
    }

    public static long getSequenceNumber(String key) {
        return Sp.get().getLong(key, 0L);
    }

    public static void removeSequenceNumber(String key) {
        Sp.get().edit().remove(key).apply();
    }
}
