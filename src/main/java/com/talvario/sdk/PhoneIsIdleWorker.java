/*
 * A WorkManager worker that fails at once if the SDK is not initialized. Otherwise it calls
 * setStill on the shared StillnessDetector, then reads isStill. When still, it disables detection
 * and succeeds; otherwise it returns Retry so WorkManager reruns it.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

// Determines whether the phone is idle (lying still)
public class PhoneIsIdleWorker extends Worker {

    private static final String TAG = "PhoneIsIdleWorker";

    public PhoneIsIdleWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return new Result.Failure();
        }

        StillnessDetector stillnessDetector = StillnessDetector.get(getApplicationContext());

        stillnessDetector.setStill();
        boolean isStill = stillnessDetector.isStill();
        CLog.i(TAG, "doWork: isStill=" + isStill + " Work id: " + getId());

        // Retry leaves detection enabled, so each rerun repeats the same check.
        if (isStill) {
            stillnessDetector.setDetectionEnabled(false);
            return new Result.Success();
        } else {
            return new Result.Retry();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CLog.w(TAG, "onStopped Work id: " + getId());
    }

}
