/*
 * Maps each upstream ConfiguredState to one DriveState and keeps a trip counter in shared
 * preferences. Collecting this flow wraps the downstream collector in a DriveStateEmitter, so
 * every upstream value leads to exactly one downstream emit. Every access to the counter goes
 * through PrefsLock.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import app.sensor.PrefsLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DriveStateFlow(
    private val upstream: Flow<ConfiguredState>,
    private val repository: DriveStateTracker,
) : Flow<DriveStateTracker.DriveState> {
    class DriveStateEmitter(
        private val delegate: FlowCollector<DriveStateTracker.DriveState>,
        private val repository: DriveStateTracker,
    ) : FlowCollector<ConfiguredState> {
        override suspend fun emit(value: ConfiguredState) {
            val prefs = repository.sharedPreferences

            // The counter goes up only for driving states, and a missing key counts as 0. If 3 is
            // stored, a driving state writes 4 and emits 4. A non-driving state emits 3 and leaves
            // the stored value unchanged.
            val tripCount = if (value.isDriving) {
                val incremented = synchronized(PrefsLock) {
                    val current = prefs.getInt("session_trip_count", 0)
                    current + 1
                }
                synchronized(PrefsLock) {
                    prefs.edit().putInt("session_trip_count", incremented).apply()
                }
                synchronized(PrefsLock) {
                    prefs.getInt("session_trip_count", 0)
                }
            } else {
                synchronized(PrefsLock) { prefs.getInt("session_trip_count", 0) }
            }

            // A fresh session id is generated only while driving; otherwise driveId is null.
            val sessionId = if (value.isDriving) repository.uuidGenerator.text else null
            val isNoloChip = value.stateConfigParams.configuredMode.name == "NOLO"

            delegate.emit(
                DriveStateTracker.DriveState(
                    driveId = sessionId,
                    sessionTripCount = tripCount,
                    isDriving = value.isDriving,
                    noLo = isNoloChip,
                ),
            )
        }
    }

    override suspend fun collect(collector: FlowCollector<DriveStateTracker.DriveState>) {
        upstream.collect(DriveStateEmitter(collector, repository))
    }
}
