package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Runs the get_config fetch that ConfigFetcher schedules; a failed fetch that may succeed later is
 * retried with the request's backoff.
 */
public class ConfigFetchWorker extends Worker {
    private static final String TAG = "ConfigFetchWorker";

    public ConfigFetchWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        ConfigFetchResult result = ConfigFetcher.getInstance(getApplicationContext()).fetch();
        CLog.v(TAG, "repeating=" + getInputData().getBoolean("CONFIG_FETCH_IS_REPEATING_KEY", false) + " " + result);
        return result.needsReschedule ? Result.retry() : Result.success();
    }
}
