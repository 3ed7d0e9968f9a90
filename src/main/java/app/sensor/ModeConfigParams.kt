/*
 * Groups the requested mode, NoLo and enhanced trip recording states, GPS state and standby flag
 * into one value-compared record.
 */
package app.sensor

import app.state.EnhancedTripRecordingState
import app.state.NoLoState

import com.dratetec.mobilesdk.sensorengine.internal.GpsState
import com.dratetec.mobilesdk.sensorengine.internal.RequestedMode

data class ModeConfigParams(
    val requestedMode: RequestedMode,
    val noLoState: NoLoState,
    val enhancedTripRecordingState: EnhancedTripRecordingState,
    val gpsState: GpsState,
    val isInStandby: Boolean,
)
