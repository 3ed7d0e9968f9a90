/*
 * Implements TelematicsServiceListener with four callbacks, each of which only logs the event and
 * its argument at verbose level through CLog. No state is kept and no other action is taken. A
 * subclass can override just the callbacks it needs, and the rest keep logging.
 */
package com.talvario.drivewell.util;

import com.talvario.sdk.CLog;
import com.talvario.sdk.types.BatteryState;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.TagStateChange;
import com.talvario.sdk.types.TelematicsServiceListener;
import com.talvario.sdk.types.TripSummary;

import java.util.List;

public class SimpleTelematicsServiceListener implements TelematicsServiceListener {

    /**
     * The tag passed to every CLog call in this class.
     */
    public static final String TAG = "SimpleTelematicsServiceListener";
    @Override
    public void onBatteryStateChange(BatteryState batteryState) {
        CLog.v(TAG, "onBatteryStateChange "+batteryState);
    }

    @Override
    public void onRecordingLevelChanged(RecordingLevel recordingState) {
        CLog.v(TAG, "onRecordingLevelChanged "+recordingState);
    }

    @Override
    public void onTagStateChange(TagStateChange tagState) {
        CLog.v(TAG, "onTagStateChange "+tagState);
    }

    @Override
    public void onTripListChanged(List<TripSummary> tripList) {
        // The whole list is logged through its string form, so the message grows with the number
        // of trips.
        CLog.v(TAG, "onTripListChanged "+tripList);

    }
}
