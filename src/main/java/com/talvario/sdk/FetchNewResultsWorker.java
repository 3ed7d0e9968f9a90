package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.TripListChange;

/**
 * Runs after a "new results" push once the network is there: announces a remote trip list change
 * on the bus, on which the trip manager reloads its trips and the new results sync fetches them.
 */
public class FetchNewResultsWorker extends Worker {
    private static final String TAG = "FetchNewResultsWorker";
    private static final String WORK_NAME = "fetch_new_results";

    public FetchNewResultsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FetchNewResultsWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return new ListenableWorker.Result.Retry();
        }
        BusProvider.getInstance().post(TripListChange.REMOTE);
        CLog.i(TAG, "doWork: new results announced, work id " + getId());
        return new ListenableWorker.Result.Success();
    }
}
