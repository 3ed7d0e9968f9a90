package com.talvario.sdk.types;

import java.util.List;

/**
 * The app's listener for what the telematics service reports.
 */
public interface TelematicsServiceListener {
    void onBatteryStateChange(BatteryState batteryState);

    void onRecordingLevelChanged(RecordingLevel recordingLevel);

    void onTagStateChange(TagStateChange tagState);

    void onTripListChanged(List<TripSummary> tripList);
}
