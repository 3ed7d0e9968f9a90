/*
 * Carries the previous drive id forward when the current state has none; a non-null current id is
 * kept.
 */
package com.dratetec.mobilesdk.sensorengine.internal

internal class StartStopTupleMerger {
    suspend fun merge(previousState: DriveStateTracker.DriveState, currentState: DriveStateTracker.DriveState): DriveStateTracker.DriveState {
        return if (currentState.driveId == null) {
            currentState.copy(driveId = previousState.driveId)
        }
        else {
            currentState
        }
    }
}
