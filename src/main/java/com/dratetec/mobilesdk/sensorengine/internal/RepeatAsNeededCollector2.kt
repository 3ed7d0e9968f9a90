/*
 * Emits the drive state paired with a counter: repeatedly with a rising count while driving, or
 * once with 1 otherwise.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StartStopTupleConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.DriveStateTracker.DriveState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Pair<DriveState, Int>>.repeatAsNeededCollector(
    config: StartStopTupleConfiguration,
    latestDrivingState: DriveState,
) {
    // Starts at 1, so the ticks emit (state, 1), (state, 2), and so on.
    var counter = 1
    if (latestDrivingState.isDriving) {
        // Emits the state on every tick with an increasing counter
        runPeriodic(0L, config.startTickWritingInterval) {
            emit(Pair(latestDrivingState, counter))
            counter++
        }
    } else {
        emit(Pair(latestDrivingState, 1))
    }
}
