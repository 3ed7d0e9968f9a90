package com.talvario.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talvario.sdk.CLog;

/**
 * Developer feedback: the message is logged, and shown as a toast in a debuggable build.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static void toast(final Context context, String tag, final String message, final boolean longDuration) {
        CLog.d(tag, "toast: " + message);
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context.getApplicationContext(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
