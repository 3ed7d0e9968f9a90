package com.talvario.sdk.types;

import java.util.List;

/**
 * The server's standby windows for drive recording.
 */
public class RecordingSchedule extends AppServerResponse {
    public List<Long> standbyTime;

    @Override
    public String toString() {
        return "RecordingSchedule{" + "standbyTime=" + standbyTime + "}";
    }
}
