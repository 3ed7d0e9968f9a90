/*
 * Schedules and runs periodic work that, while the device is charging, checks whether CmtService
 * is running and nudges the driving components if it is not. scheduleRecurring registers the work
 * once under a unique name, and doWork then runs on that schedule. doWork does nothing when the
 * user is signed out or CmtService is already running. Otherwise it pokes BgTripReceiver, asks
 * BtScanBootstrapper to restart if its interval has elapsed, resets the broadcast sender and
 * notifies the distraction monitor.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;

import java.util.concurrent.TimeUnit;

import androidx.work.WorkManager;

/**
 * Periodic work, run only while charging, that makes sure the driving service is running.
 */
public class BatteryChargingWorker extends Worker {

    private static final String TAG = "BatteryChargingWorker";

    public BatteryChargingWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static EnqueuedWorkRequest scheduleRecurring(Context context) {
        CLog.i("BatteryChargingWorker", "scheduleRecurring");
        // The period is 30 minutes. A retried run waits 20 minutes at first, and the wait grows
        // linearly with each further attempt: 20, then 40, then 60 minutes.
        PeriodicWorkRequest.Builder periodicWorkRequestBuilder = new PeriodicWorkRequest.Builder(BatteryChargingWorker.class, 30, TimeUnit.MINUTES)
                .addTag(TAG)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 20, TimeUnit.MINUTES);

        // Charging is the only constraint, so a run waits for power and does not depend on the
        // network.
        Constraints.Builder constraintsBuilder = new Constraints.Builder()
                .setRequiresCharging(true);

        periodicWorkRequestBuilder.setConstraints(constraintsBuilder.build());
        PeriodicWorkRequest periodicWorkRequest = periodicWorkRequestBuilder.build();

        // With KEEP, calling this while the work is already enqueued leaves the existing schedule
        // and its timing in place rather than replacing it.
        Operation operation = WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
        return new EnqueuedWorkRequest(periodicWorkRequest.getId(), operation);
    }

    @NonNull
    @Override
    public Result doWork() {
        // An uninitialized SDK returns failure. A signed-out user below returns success, so that
        // case is not reported as an error.
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return Result.failure();
        }
        CLog.i(TAG, "doWork");
        try {

            Context context = getApplicationContext();
            final CoreEnv env = new DefaultCoreEnv(context);
            final UserManager userManager = env.getUserManager();
            if (!userManager.isAuthenticated()) {
                CLog.w(TAG, "User is not authenticated");
                return Result.success();
            }

            CLog.v(TAG, "Checking services");
            final BroadcastSender2 broadcastSender = BroadcastSender2.getInstance(env);
            SdkStateSnapshotBuilder.getInstance(env).logSnapshot(TAG);

            // With the service already up, the recovery steps below are skipped.
            if (CmtService.isRunning()) {
                CLog.v(TAG, "CmtService already running");
                return Result.success();
            }

            BgTripReceiver.poke(TAG, getApplicationContext());
            BtScanBootstrapper.get().restartIfElapsed(BtScanRestart.BATTERY_CHARGING);
            broadcastSender.reset();

            DistractionBtMonitor.getInstance(env).onBackgroundEvent();

            return Result.success();
        } catch(Exception e) {
            CLog.e(TAG, e.getMessage(), e);
            return Result.failure();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }
}
