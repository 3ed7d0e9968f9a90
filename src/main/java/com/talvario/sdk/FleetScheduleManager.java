package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.types.FleetSchedule;
import com.talvario.sdk.types.RecordingSchedule;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;

import java.util.Date;
import java.util.List;

/**
 * A fleet driver's duty schedule, from the recording schedule the server sent
 * (get_drive_recording_schedule, kept as RECORDING_SCHEDULE_JSON): its standbyTime lists the
 * off-duty windows as start and end pairs (epoch millis). Off duty means inside one of them.
 */
public class FleetScheduleManager {
    private static FleetScheduleManager instance;

    private final SharedPreferences prefs;

    FleetScheduleManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized FleetScheduleManager get(Context context) {
        if (instance == null) {
            instance = new FleetScheduleManager(Sp.get(context));
        }
        return instance;
    }

    private List<Long> standbyTimes() {
        String json = prefs.getString("RECORDING_SCHEDULE_JSON", null);
        if (json == null) {
            return null;
        }
        RecordingSchedule schedule = GsonHelper.getGson().fromJson(json, RecordingSchedule.class);
        return schedule != null ? schedule.standbyTime : null;
    }

    public boolean isOffDuty() {
        return getSchedule().inStandby;
    }

    /**
     * Whether the driver is off duty now, and when that changes: the end of the current off-duty
     * window, or the start of the next one (null when there is none).
     */
    public FleetSchedule getSchedule() {
        long now = System.currentTimeMillis();
        List<Long> times = standbyTimes();
        Long nextStart = null;
        if (times != null) {
            for (int i = 0; i + 1 < times.size(); i += 2) {
                long start = times.get(i);
                long end = times.get(i + 1);
                if (start <= now && now < end) {
                    return new FleetSchedule(true, new Date(end));
                }
                if (start > now && (nextStart == null || start < nextStart)) {
                    nextStart = start;
                }
            }
        }
        return new FleetSchedule(false, nextStart != null ? new Date(nextStart) : null);
    }
}
