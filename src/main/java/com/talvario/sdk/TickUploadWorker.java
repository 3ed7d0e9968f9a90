/*
 * Runs as a WorkManager job that uploads pending trips. It fails when the SDK is not initialized
 * or no user is authenticated, and asks to retry while a drive is in progress. Otherwise it starts
 * a TickUploader sync and blocks this worker thread until the sync's callback reports. The
 * callback's needsReschedule flag chooses between Retry and Success, while a wait past ten minutes
 * or an interruption ends in Failure.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import android.support.v4.media.session.a_2;
import androidx.activity.r_2;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.StringUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Worker that syncs pending trip uploads.
 */
public class TickUploadWorker extends Worker {

    private static final String TAG = "TickUploadWorker";

    public TickUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Result result;

        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return new Result.Failure();
        }

        // Used only in log lines, paired with the callback id so worker and callback entries can
        // be matched.
        final String shortenedId = StringUtils.getShortenedString(getId().toString());

        if (!UserManager.get(getApplicationContext()).isAuthenticated()) {
            CLog.w(TAG, "doWork workerId=" + shortenedId + " NOAUTH");
            return new Result.Failure();
        }

        // trips are only uploaded when we aren't in a drive
        if (CmtService.isInDrive()) {
            // if we are in a drive
            // reschedule
            CLog.i(TAG, "doWork workerId=" + shortenedId + ", but rescheduling because currently in drive");
            result = new Result.Retry();
        } else {
            // The callback may run on another thread, so the flag is atomic and the latch marks
            // completion; the flag is set before countDown, so it is visible once the await
            // returns.
            final AtomicBoolean rescheduleFlag = new AtomicBoolean(false);
            final CountDownLatch latch = new CountDownLatch(1);
            // we are not in a drive
            // attempt to sync and wait for completion
            TickUploadCallback callback = new TickUploadCallback() {
                @Override
                public void finished(boolean needsReschedule) {
                    CLog.i(TAG, "doWork workerId=" + shortenedId + " callbackId=" + id + " needsReschedule=" + needsReschedule);
                    rescheduleFlag.set(needsReschedule);
                    latch.countDown();
                }
            };
            TickUploader.get(getApplicationContext()).sync(callback);
            a_2.k(r_2.c("doWork workerId=", shortenedId, " callbackId="), callback.id, TAG);
            try {
                long timeOut = 10;
                // A true result is handled as the callback having finished, and false as the
                // ten-minute limit running out.
                if (ConcurrentUtils.timedAwait(latch, TAG, "doWork workerId=" + shortenedId + " callbackId=" + callback.id,
                        timeOut, TimeUnit.MINUTES, true)) {
                    if (rescheduleFlag.get()) {
                        result = new Result.Retry();
                    } else {
                        result = new Result.Success();
                    }
                } else {
                    CLog.w(TAG, "Exceeded max worker lifespan");
                    result = new Result.Failure();
                }
            } catch (InterruptedException e) {
                CLog.e(TAG, "Interrupted");
                CLog.w(TAG, "Exceeded max worker lifespan");
                result = new Result.Failure();
            }
        }
        return result;
    }

    @Override
    public void onStopped() {
        // Only logs the stopped worker's shortened id; nothing here releases the latch that doWork
        // may be waiting on.
        super.onStopped();
        CLog.w(TAG, "onStopped workerId=" + StringUtils.getShortenedString(getId().toString()));
    }
}
