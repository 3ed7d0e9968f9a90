/*
 * Recovers a drive that was still recording when the process last ended. The first
 * checkForInterruptedTrip call on an instance reads the interrupted drive from DriveDb and takes
 * one of two paths. If the drive is past its restart window, it clears the pending table, records
 * an interrupted stop tuple and then a TRIP_INTERRUPTED device event. Otherwise it hands the
 * remaining window to scheduleEndTrip. scheduleEndTrip and cancelEndTrip both address WorkManager
 * unique work named per drive id, so a drive has at most one end-trip job. getInstance builds one
 * shared instance lazily and requires the SDK to be initialized first.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;


/**
 * Handles restartable trips that were interrupted.
 */
class InterruptedTripManager {

    private static final String TAG = "InterruptedTripManager";

    private final WorkManager workManager;
    private final InternalConfiguration internalConfiguration;
    private final TupleWriter tupleWriter;
    private final DriveDb driveDb;
    private final DeviceEventsManager deviceEventsManager;

    // only check once per process run
    private boolean checked;

    private static InterruptedTripManager instance;

    public InterruptedTripManager(DriveDb driveDb,
                                  TupleWriter tupleWriter,
                                  DeviceEventsManager deviceEventsManager,
                                  InternalConfiguration internalConfiguration,
                                  WorkManager workManager) {
        this.checked = false;
        this.driveDb = driveDb;
        this.tupleWriter = tupleWriter;
        this.deviceEventsManager = deviceEventsManager;
        this.internalConfiguration = internalConfiguration;
        this.workManager = workManager;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. throwIfNotInitialized
     * runs only while no instance exists; once one is cached, later calls return it without
     * checking again.
     */
    public static synchronized InterruptedTripManager getInstance(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            CLog.d(TAG, "get");

            instance = new InterruptedTripManager(
                DriveDb.get(context),
                SdkComponentImpl.getInstance().getTupleWriter(),
                DeviceEventsManager.get(context),
                InternalConfiguration.get(context),
                WorkManager.getInstance(context));
        }

        return instance;
    }

    /**
     * The first time this method is called, it looks for a restartable trip in the drive db.
     * If the trip can no longer be restarted, it cleans the pending table, records an
     * interrupted stop and the TRIP_INTERRUPTED device event. If the trip can still be
     * restarted, it calls #scheduleEndTrip with the remaining wait time. If no trip is found,
     * it cleans out the driveDb pending table.
     */
    public void checkForInterruptedTrip() {
        // Set inside the lock but acted on after it, so the device events manager is called
        // without this object's monitor held.
        boolean notifyInterrupted = false;
        synchronized (this) {
            if (checked) {
                CLog.v(TAG, "already checked");
                return;
            }
            // Set before any work is done, so a later call returns early even if a DriveDb call
            // below throws.
            checked = true;
            RecordingDrive interruptedDrive = driveDb.getInterruptedDrive();

            if (interruptedDrive != null) {
                int waitMinutes = internalConfiguration.getIsRestartableMaxMinutes();

                if (!interruptedDrive.isRestartable(waitMinutes)) {
                    driveDb.cleanPendingTable(null);
                    tupleWriter.record(StartStopTuple.getInterruptedStop(interruptedDrive.driveId));
                    notifyInterrupted = true;
                } else {
                    // Example: a 30 minute limit gives 1,800,000 ms. If the drive was last updated
                    // 600,000 ms ago, the delay is 1,800,000 − 600,000 + 15,000 = 1,215,000 ms,
                    // which becomes 1215 seconds.
                    long waitTimeMs = waitMinutes * 60 * 1000;
                    long timeElapsed = Clock.now() - interruptedDrive.lastUpdateTs;

                    // offset the delay by 15 seconds
                    long remainingWaitTimeMs = waitTimeMs - timeElapsed + 15000L;
                    // Integer division drops any part of a second, so the delay is rounded down to
                    // whole seconds.
                    int seconds = (int) (remainingWaitTimeMs / 1000L);

                    CLog.d(TAG, "Found restartable trip " + StringUtils.getShortenedString(interruptedDrive.driveId) + " waiting " + waitMinutes + "m");
                    CLog.d(TAG, "Time elapsed since last update=" + timeElapsed);

                    // Unlike the other two branches, which pass null, this branch passes the
                    // restartable drive's id to cleanPendingTable before scheduling its end.
                    driveDb.cleanPendingTable(interruptedDrive.driveId);
                    scheduleEndTrip(interruptedDrive.driveId, seconds);
                }
            } else {
                CLog.i(TAG, "No restartable trip found");
                driveDb.cleanPendingTable(null);
            }
        }

        if (notifyInterrupted) {
            deviceEventsManager.record(DeviceEvent.TRIP_INTERRUPTED);
        }
    }

    /**
     * Cancels any job queued under the drive's unique name, then enqueues a fresh one with
     * REPLACE, so repeated calls move the deadline instead of stacking jobs. If the work is
     * retried, WorkManager backs off exponentially from 30 seconds. The result pairs the request
     * id with the enqueue Operation, so callers can track or await the job.
     */
    public synchronized EnqueuedWorkRequest scheduleEndTrip(String driveId, int delaySeconds) {
        CLog.i(TAG, "schedule " + driveId + " delay=" + delaySeconds);

        String uniqueWorkName = EndInterruptedTripWorker.getUniqueWorkName(driveId);
        workManager.cancelUniqueWork(uniqueWorkName);

        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(EndInterruptedTripWorker.class);

        builder.setInitialDelay(delaySeconds, TimeUnit.SECONDS);

        builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);

        Map<String, String> map = new HashMap<>();
        // The worker receives the drive id as input data under this key.
        map.put("DRIVE_ID_DATA_KEY", driveId);
        Data data = new Data(map);
        Data.toByteArrayInternal(data);
        builder.setInputData(data);

        OneTimeWorkRequest request = builder.build();

        Operation operation = workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, request);
        return new EnqueuedWorkRequest(request.getId(), operation);
    }

    /**
     * Uses the same unique name as scheduleEndTrip, so it cancels the end job for that drive.
     * WorkManager does nothing when no work with that name exists.
     */
    public synchronized void cancelEndTrip(String driveId) {
        workManager.cancelUniqueWork(EndInterruptedTripWorker.getUniqueWorkName(driveId));
    }
}
