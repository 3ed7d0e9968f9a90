package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.talvario.sdk.util.Sp;

import java.util.concurrent.TimeUnit;

/**
 * Tells whether the phone has lain still: each sign of use or motion (a trigger) marks it as not
 * still, and PhoneIsIdleWorker marks it still once no trigger came for the idle period.
 */
public class StillnessDetector {
    private static final String TAG = "StillnessDetector";
    private static final String WORK_NAME = "PhoneIsIdleWorker";
    private static final String PREF_LAST_NOT_STILL = "stillness_last_not_still";
    private static final String PREF_STILL_SINCE = "stillness_still_since";
    private static final String PREF_ENABLED = "stillness_detection_enabled";
    static final long IDLE_MILLIS = TimeUnit.MINUTES.toMillis(15);
    static final long STILL_TOO_LONG_MILLIS = TimeUnit.HOURS.toMillis(12);

    public enum Trigger {
        APP_FG, BLUETOOTH, BT_AUTO, LOCATION_PROVIDER, NETWORK, POWER, SCREEN_OFF, SCREEN_ON, SERVICE_LAUNCH,
        TAG_DISCONNECT, USER_PRESENT
    }

    private static StillnessDetector instance;

    private final Context context;
    private final SharedPreferences sp;

    private StillnessDetector(Context context) {
        this.context = context;
        this.sp = Sp.get(context);
    }

    public static synchronized StillnessDetector get(Context context) {
        if (instance == null) {
            instance = new StillnessDetector(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts watching: the idle check runs after the idle period and retries until still. */
    public synchronized void start() {
        setDetectionEnabled(true);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PhoneIsIdleWorker.class)
                .setInitialDelay(IDLE_MILLIS, TimeUnit.MILLISECONDS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, IDLE_MILLIS, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
        CLog.v(TAG, "start");
    }

    public synchronized void setDetectionEnabled(boolean enabled) {
        sp.edit().putBoolean(PREF_ENABLED, enabled).apply();
    }

    public synchronized void setNotStill(Trigger trigger) {
        boolean wasStill = isStill();
        sp.edit().putLong(PREF_LAST_NOT_STILL, Clock.now()).remove(PREF_STILL_SINCE).apply();
        CLog.v(TAG, "setNotStill " + trigger + " wasStill=" + wasStill);
        if (wasStill && !sp.getBoolean(PREF_ENABLED, false)) {
            start();
        }
    }

    /** Marks the phone still when no trigger came within the idle period. */
    public synchronized void setStill() {
        long now = Clock.now();
        if (!sp.contains(PREF_STILL_SINCE) && now - sp.getLong(PREF_LAST_NOT_STILL, 0) >= IDLE_MILLIS) {
            sp.edit().putLong(PREF_STILL_SINCE, now).apply();
        }
    }

    public synchronized boolean isStill() {
        return sp.contains(PREF_STILL_SINCE);
    }

    public synchronized boolean isStillTooLong() {
        return isStill() && Clock.now() - sp.getLong(PREF_STILL_SINCE, 0) > STILL_TOO_LONG_MILLIS;
    }
}
