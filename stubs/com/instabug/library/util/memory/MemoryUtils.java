/*
 * Stand-in for the bug-report library's MemoryUtils (not served): the system low-memory flag, and
 * an action run only when memory allows.
 */
package com.instabug.library.util.memory;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    public static boolean isLowMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.lowMemory;
    }

    public static void runIfMemoryAllows(Context context, Action action) throws Throwable {
        if (isLowMemory(context)) {
            action.onDenied();
        } else {
            action.onAffirmed();
        }
    }
}
