/*
 * Turns the session's state stream into one shared Boolean driving stream, built once in init so
 * every subscriber reads a single upstream collection.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.shareIn
import sensorengine.RecordingManager
import kotlinx.coroutines.flow.SharingStarted
import app.sensor.NoLoManager
import app.sensor.SensorSession
import app.sensor.SensorStateProvider
import app.sensor.StateSource
import app.sensor.SuspendTask2
import app.sensor.UploadComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Exposes whether the recording manager's sensor state is driving, shared in the given
 * scope with a replay of one value.
 */
internal class RecordingCoordinator(
    recordingManager: SensorSession,
    private val recordingStateManager: StateSource,
    private val heartbeatCoordinator: SuspendTask2,
    private val noLoManager: NoLoManager,
    private val enhancedTripManager: SensorStateProvider,
    recordingDelegate: UploadComponents,
    scope: CoroutineScope,
) : RecordingManager {

    /**
     * This is assigned once in init, and because it is a shared flow it never completes, so
     * collectors suspend until they are cancelled.
     */
    override val stateFlow: Flow<Boolean>

    init {
        val sensorStateFlow =
            recordingManager.flow.map { it.isDriving }

        // Eagerly starts collecting at construction, before any subscriber, and keeps collecting
        // for the scope's lifetime; the replay of 1 gives late subscribers the latest value at
        // once.
        stateFlow =
            sensorStateFlow.shareIn(scope, SharingStarted.Eagerly, 1)
    }
}
