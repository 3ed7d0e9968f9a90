package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.util.DebugUtils;

/**
 * Developer feedback on the driving monitor's life: first install, upgrade and service stop.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    public static void onFirstInstall(String tag, Context context) {
        DebugUtils.toast(context, tag, "Driving monitor installed", false);
    }

    public static void notifyPackageReplaced(String tag, Context context) {
        DebugUtils.toast(context, tag, "Driving monitor upgraded", false);
    }

    public static void onServiceStopped(String tag, Context context) {
        DebugUtils.toast(context, tag, "Driving monitor stopped", false);
    }
}
