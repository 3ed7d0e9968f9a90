/*
 * Stand-in for the bug-report library's com.instabug.library.util.TimeUtils (not served).
 */
package com.instabug.library.util;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
