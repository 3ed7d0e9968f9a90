package com.talvario.sdk;

import android.content.Context;

import androidx.work.WorkManager;

/**
 * Keeps a periodic check (BatteryChargingWorker) that brings the service back if the system killed
 * it; stopped when the service ends on purpose.
 */
public class Watchdog {
    private static final String TAG = "Watchdog";
    private static Watchdog instance;

    private final Context context;

    private Watchdog(Context context) {
        this.context = context;
    }

    public static synchronized Watchdog get(Context context) {
        if (instance == null) {
            instance = new Watchdog(context.getApplicationContext());
        }
        return instance;
    }

    public void poke() {
        CLog.v(TAG, "poke");
        BatteryChargingWorker.scheduleRecurring(context);
    }

    public void stop() {
        CLog.v(TAG, "stop");
        WorkManager.getInstance(context).cancelUniqueWork("BatteryChargingWorker");
    }
}
