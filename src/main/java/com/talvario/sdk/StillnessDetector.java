package com.talvario.sdk;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

/**
 * Tells whether the phone has been lying still: any activity trigger marks it not still and
 * starts the idle check (PhoneIsIdleWorker), which marks it still once no trigger came for
 * STILL_AFTER_MS. Only active where the stillness detector is enabled in the configuration.
 */
public class StillnessDetector {
    private static final String TAG = "StillnessDetector";
    private static final String IDLE_WORK = "phone_is_idle";
    static final long STILL_AFTER_MS = 15 * 60 * 1000L;
    static final long STILL_TOO_LONG_MS = 2 * 60 * 60 * 1000L;

    public enum Trigger {
        APP_FG, BLUETOOTH, BT_AUTO, LOCATION_PROVIDER, NETWORK, POWER, SCREEN_OFF, SCREEN_ON,
        SERVICE_LAUNCH, TAG_DISCONNECT, USER_PRESENT
    }

    private static StillnessDetector instance;

    private final Context context;
    private long lastNotStillMs;
    private long stillSinceMs = -1;
    private boolean detectionEnabled;

    StillnessDetector(Context context) {
        this.context = context;
        this.lastNotStillMs = Clock.elapsedRealtime();
    }

    public static synchronized StillnessDetector get(Context context) {
        if (instance == null) {
            instance = new StillnessDetector(context.getApplicationContext());
        }
        return instance;
    }

    private boolean isEnabled() {
        return InternalConfiguration.get(context).isStillnessDetectorEnabled();
    }

    public synchronized void setNotStill(Trigger trigger) {
        lastNotStillMs = Clock.elapsedRealtime();
        if (stillSinceMs >= 0) {
            CLog.i(TAG, "setNotStill: " + trigger + " after still for " + (lastNotStillMs - stillSinceMs) + " ms");
        }
        stillSinceMs = -1;
        setDetectionEnabled(true);
    }

    /**
     * Takes one sample: the phone counts as still from the moment STILL_AFTER_MS has passed
     * without a trigger.
     */
    public synchronized void setStill() {
        long now = Clock.elapsedRealtime();
        if (stillSinceMs < 0 && now - lastNotStillMs >= STILL_AFTER_MS) {
            stillSinceMs = now;
            CLog.i(TAG, "setStill: no activity for " + (now - lastNotStillMs) + " ms");
        }
    }

    public synchronized boolean isStill() {
        return isEnabled() && stillSinceMs >= 0;
    }

    public synchronized boolean isStillTooLong() {
        return isStill() && Clock.elapsedRealtime() - lastNotStillMs >= STILL_TOO_LONG_MS;
    }

    public synchronized void setDetectionEnabled(boolean enabled) {
        if (enabled == detectionEnabled) {
            return;
        }
        if (enabled && !isEnabled()) {
            return;
        }
        detectionEnabled = enabled;
        WorkManager workManager = WorkManager.getInstance(context);
        if (enabled) {
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PhoneIsIdleWorker.class)
                    .setInitialDelay(STILL_AFTER_MS, TimeUnit.MILLISECONDS)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, STILL_AFTER_MS, TimeUnit.MILLISECONDS)
                    .build();
            workManager.enqueueUniqueWork(IDLE_WORK, ExistingWorkPolicy.KEEP, request);
        } else {
            workManager.cancelUniqueWork(IDLE_WORK);
        }
        CLog.v(TAG, "setDetectionEnabled " + enabled);
    }
}
