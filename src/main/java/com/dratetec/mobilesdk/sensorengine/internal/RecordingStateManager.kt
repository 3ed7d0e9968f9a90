/*
 * Holds the current recording mode in a StateFlow and, while refresh is being collected, turns
 * each mode into a request passed to the SensorSession's setListener; which request it is depends
 * on the engine mode.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import sensorengine.EngineMode
import app.sensor.SensorSession
import app.sensor.StateSource

internal class RecordingStateManager(
    private val recordingManager: SensorSession,
    private val recordingMode: EngineMode
) : StateSource {

    /**
     * Starts as null; getSensorState returns null until a mode is set, and the filtered flow emits
     * nothing until then.
     */
    private val stateFlow = MutableStateFlow<RecordingMode?>(null)
    private val stateCollectable: Flow<RecordingMode> = stateFlow.asStateFlow().filterNotNull()

    override fun getSensorState(): RecordingMode? = stateFlow.value

    override fun getStateFlow(): Flow<RecordingMode> = stateCollectable

    // hands a recording request to the recording manager for every state change
    override suspend fun refresh() {
        // Collecting a StateFlow never completes, so refresh suspends until its coroutine is
        // cancelled; equal consecutive modes are not emitted again.
        stateCollectable
            .onEach { state ->
                val classification = when (state) {
                    // Example: ON under TrueMotionMode gives UbiOrNoloRequest, and under
                    // OneCmtMode gives StateChangeEvent.
                    RecordingMode.ON, RecordingMode.COLLECT_ONLY -> {
                        when (recordingMode) {
                            EngineMode.TrueMotionMode -> RequestedMode.UbiOrNoloRequest
                            is EngineMode.OneCmtMode -> RequestedMode.StateChangeEvent
                        }
                    }
                    // A pause is requested for this state whatever the engine mode.
                    RecordingMode.OFF -> RequestedMode.PauseRequest
                }
                recordingManager.setListener(classification)
            }
            .collect()
    }
}
