/*
 * Downloads the drive recording schedule and mirrors it into the shared preferences from Sp.get(),
 * under the key RECORDING_SCHEDULE_JSON. The value stored is the raw response body, not the parsed
 * object, so readers of that key must parse the JSON themselves. A schedule with standby times
 * replaces the stored copy, and an empty or missing one deletes it.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.RecordingSchedule;
import com.talvario.sdk.util.Sp;

import com.google.gson.reflect.TypeToken;

@Deprecated
class AppServerRecordingScheduleTask extends AppServerTask<Void, RecordingSchedule> {

    public AppServerRecordingScheduleTask(Context context) {
        super(context, null, null, new TypeToken<RecordingSchedule>() {
        }.getType(), TAG);
    }
        
    @Override
    public String getPath() {
        return "/mobile/v3/get_drive_recording_schedule";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void handleNetworkError(NetworkException exception) {
        CLog.w(TAG, "failed, code=" + getCode());
    }

    @Override
    public NetworkResultStatus handleResult(RecordingSchedule schedule) {
        CLog.v(TAG, "schedule=" + schedule);
        SharedPreferences sp = Sp.get();
        // A schedule counts as present only when standbyTime is non-null and non-empty, so an
        // empty list clears the stored copy just as a null schedule does.
        if (schedule != null && schedule.standbyTime != null && schedule.standbyTime.size() != 0) {
            String json = getResponseBody();
            String existingJson = sp.getString("RECORDING_SCHEDULE_JSON", null);
            // The raw body texts are compared, so a byte-identical reply skips the write, while
            // any difference, even whitespace, rewrites the key.
            if (existingJson != null && existingJson.equals(json)) {
                CLog.d(TAG, "recording schedule unchanged");
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("RECORDING_SCHEDULE_JSON", json);
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously.
                editor.apply();
                CLog.i(TAG, "updated recording schedule");
            }
        } else {
            CLog.v(TAG, "no schedule");
            if (sp.contains("RECORDING_SCHEDULE_JSON")) {
                CLog.i(TAG, "clearing existing schedule");
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("RECORDING_SCHEDULE_JSON");
                editor.apply();
            }
        }
        // Updating, leaving unchanged and clearing all report SUCCESS, while network failures only
        // log the code in handleNetworkError.
        return NetworkResultStatus.SUCCESS;
    }

    private static final String TAG = "AppServerRecordingScheduleTask";
}
