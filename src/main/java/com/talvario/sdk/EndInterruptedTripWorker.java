package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.StartStopTuple;

/**
 * Ends an interrupted drive once it can no longer be restarted: InterruptedTripManager schedules
 * it for the end of the restart window, and a restart of the drive cancels it.
 */
public class EndInterruptedTripWorker extends Worker {
    private static final String TAG = "EndInterruptedTripWorker";

    public EndInterruptedTripWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static String getUniqueWorkName(String driveId) {
        return "EndInterruptedTrip-" + driveId;
    }

    @NonNull
    @Override
    public Result doWork() {
        String driveId = getInputData().getString("DRIVE_ID_DATA_KEY");
        CLog.i(TAG, "ending interrupted drive " + driveId);
        Context context = getApplicationContext();
        DriveDb.get(context).cleanPendingTable(null);
        SdkComponentImpl.getInstance().getTupleWriter().record(StartStopTuple.getInterruptedStop(driveId));
        DeviceEventsManager.get(context).record(DeviceEvent.TRIP_INTERRUPTED);
        return Result.success();
    }
}
