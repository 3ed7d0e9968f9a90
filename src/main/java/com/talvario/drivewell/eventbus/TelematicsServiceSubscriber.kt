/*
 * Receives telematics events from an Otto bus once registered and only writes a verbose log line
 * for each one. It holds no state.
 */
package com.talvario.drivewell.eventbus

import com.talvario.sdk.CLog
import com.talvario.sdk.types.BatteryState
import com.talvario.sdk.types.RecordingLevel
import com.talvario.sdk.types.TagStateChange
import com.talvario.sdk.types.TripSummary
import com.squareup.otto.Subscribe
import java.util.ArrayList

class TelematicsServiceSubscriber {

    @Subscribe
    fun onRecordingLevelChanged(recordingLevel: RecordingLevel) {
        CLog.v("SimpleTelematicsServiceListener", "onRecordingLevelChanged $recordingLevel");
    }

    @Subscribe
    fun onBatteryStateChange(state: BatteryState) {
        CLog.v("SimpleTelematicsServiceListener", "onBatteryStateChange $state");
    }

    @Subscribe
    fun onTagStateChange(state: TagStateChange) {
        CLog.v("SimpleTelematicsServiceListener", "onTagStateChange $state");
    }

    /**
     * Otto matches handlers on the event's runtime class, so because of type erasure any ArrayList
     * posted to the bus reaches this handler.
     */
    @Subscribe
    fun onTripListChanged(drives: ArrayList<TripSummary>) {
        CLog.v("SimpleTelematicsServiceListener", "onTripListChanged $drives");
    }

}
