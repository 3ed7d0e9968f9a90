package com.talvario.sdk.util;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.talvario.sdk.types.AppImportance;

/**
 * The power-management state the system holds for the app: battery-optimization exemption, doze,
 * power save, standby bucket and background restriction. Null where the running Android has no
 * such state.
 */
public final class BatteryOptimizationUtils {

    private BatteryOptimizationUtils() {
    }

    /** The importance the activity manager gives this process now. */
    public static AppImportance getAppImportance() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return AppImportance.FOREGROUND;
        }
        if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
            return AppImportance.FOREGROUND_SERVICE;
        }
        return AppImportance.BACKGROUND;
    }

    public static Boolean getIsIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null ? null : pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isInDozeMode(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isDeviceIdleMode();
    }

    public static boolean isInPowerSave(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    /** The standby bucket by name (ACTIVE, WORKING_SET, FREQUENT, RARE, RESTRICTED); null before Android 9. */
    public static String getAppStandbyBucket(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return null;
        }
        int bucket = usm.getAppStandbyBucket();
        switch (bucket) {
            case UsageStatsManager.STANDBY_BUCKET_ACTIVE:
                return "ACTIVE";
            case UsageStatsManager.STANDBY_BUCKET_WORKING_SET:
                return "WORKING_SET";
            case UsageStatsManager.STANDBY_BUCKET_FREQUENT:
                return "FREQUENT";
            case UsageStatsManager.STANDBY_BUCKET_RARE:
                return "RARE";
            case UsageStatsManager.STANDBY_BUCKET_RESTRICTED:
                return "RESTRICTED";
            default:
                return String.valueOf(bucket);
        }
    }

    public static Boolean isAppInactive(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return usm == null ? null : usm.isAppInactive(context.getPackageName());
    }

    /** Null before Android 9, where apps cannot be background-restricted. */
    public static Boolean isBackgroundRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.isBackgroundRestricted();
    }
}
