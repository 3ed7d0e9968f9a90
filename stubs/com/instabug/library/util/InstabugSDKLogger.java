/*
 * Stand-in for the bug-report library's com.instabug.library.util.InstabugSDKLogger (not served):
 * the library's own log lines, written to android.util.Log under the "IBG-" prefixed tag.
 */
package com.instabug.library.util;

import android.util.Log;

public final class InstabugSDKLogger {
    private InstabugSDKLogger() {
    }

    private static String tag(Object tag) {
        String name = tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
        return "IBG-" + name;
    }

    public static void d(Object tag, String message) {
        Log.d(tag(tag), message);
    }

    public static void v(Object tag, String message) {
        Log.v(tag(tag), message);
    }

    public static void i(Object tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void w(Object tag, String message) {
        Log.w(tag(tag), message);
    }

    public static void e(Object tag, String message) {
        Log.e(tag(tag), message);
    }

    public static void e(Object tag, String message, Throwable throwable) {
        Log.e(tag(tag), message, throwable);
    }

    public static void addVerboseLog(Object tag, String message) {
        Log.v(tag(tag), message);
    }
}
