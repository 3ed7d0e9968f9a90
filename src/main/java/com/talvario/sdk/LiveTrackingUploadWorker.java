/*
 * Runs the WorkManager job that LiveTracker.scheduleReliableUpload enqueues. It waits for the SDK
 * to be initialized and the user authenticated, then posts the location for the target in its
 * input data. It maps postLocation's result to Retry or Success, so WorkManager applies the
 * request's backoff.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class LiveTrackingUploadWorker extends Worker {
    /**
     * Numbers workers 0 to 256 for their log tags and then wraps back to 0; the class lock keeps
     * numbering consistent when workers are built on different threads.
     */
    private static int instanceCounter;
    private final String logTag;

    public LiveTrackingUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
        int id;
        synchronized(LiveTrackingUploadWorker.class) {
            id = instanceCounter;
            instanceCounter += 1;
            if (instanceCounter > 256) {
                instanceCounter = 0;
            }
        }
        logTag = "LiveTrkUploadWorker-" + id;
    }

    @Override
    public ListenableWorker.Result doWork() {
        // An uninitialized SDK or a missing login leads to a retry rather than a failure, so the
        // upload waits until both hold.
        if (!Sdk.isInitialized()) {
            Log.w("LiveTrkUploadWorker", "SDK is not initialized");
            return new ListenableWorker.Result.Retry();
        }

        CLog.v(logTag, "doWork");
        // A new env is built on each run, but LiveTracker.get returns the existing singleton if
        // there is one.
        CoreEnv env = new DefaultCoreEnv(getApplicationContext());
        LiveTracker lt = LiveTracker.get(env);

        if (!env.getUserManager().isAuthenticated()) {
            CLog.w(logTag, "startWork NOAUTH");
            return new ListenableWorker.Result.Retry();
        }

        Data data = getInputData();
        String tagMacAddress = data.getString(LiveTracker.LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY);

        boolean retry = lt.postLocation(tagMacAddress);
        CLog.i(logTag, "reliable upload: tagMacAddress=" + tagMacAddress + " needsReschedule=" + retry);
        return retry ? new ListenableWorker.Result.Retry() : new ListenableWorker.Result.Success();
    }

    @Override
    public void onStopped() {
        CLog.w(logTag, "onStopped");
    }
}
