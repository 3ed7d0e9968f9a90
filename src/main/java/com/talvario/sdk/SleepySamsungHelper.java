package com.talvario.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the phone's battery settings, where power saving (which puts the app to sleep) is turned
 * off: Samsung's battery screen on Samsung phones, the system battery saver screen elsewhere.
 */
public class SleepySamsungHelper {
    private static final String TAG = "SleepySamsungHelper";
    private static final String SAMSUNG_DEVICE_CARE = "com.samsung.android.lool";
    private static SleepySamsungHelper instance;

    private final Context context;

    private SleepySamsungHelper(Context context) {
        this.context = context;
    }

    public static synchronized SleepySamsungHelper get(Context context) {
        if (instance == null) {
            instance = new SleepySamsungHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void displayBatterySettings(Activity activity) {
        Intent samsung = context.getPackageManager().getLaunchIntentForPackage(SAMSUNG_DEVICE_CARE);
        try {
            activity.startActivity(samsung != null ? samsung : new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
        } catch (ActivityNotFoundException e) {
            CLog.w(TAG, "displayBatterySettings " + e);
        }
    }
}
