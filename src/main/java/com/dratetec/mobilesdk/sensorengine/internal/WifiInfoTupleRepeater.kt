package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector
import app.sensor.ConfiguredState
import app.sensor.WifiInfoTupleConfig

/**
 * This class is responsible for emitting a repeating tuple on the specified interval while the
 * sdk is in driving state.
 */
internal class WifiInfoTupleRepeater(private val config: WifiInfoTupleConfig) {
    /**
     * Emits a start marker and then a heartbeat on the configured interval when the state is a
     * driving state, and a stop marker otherwise.
     */
    suspend fun repeatAsNeeded(
        flowCollector: FlowCollector<String>,
        state: ConfiguredState,
    ) {
        // Only driving states start the heartbeat; any other state emits a single stop marker.
        if (state.isDriving) {
            flowCollector.emit("start")
            val heartbeatInterval = config.heartbeatDurationMillis
            // The interval is used for both the initial delay and the period, so the first
            // heartbeat comes one full interval after start.
            runPeriodic(heartbeatInterval, heartbeatInterval) {
                flowCollector.emit("heartbeat")
            }
        } else {
            flowCollector.emit("stop")
        }
    }
}
