package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import sensorengine.EngineMode
import sensorengine.RecordingManager
import app.sensor.StateSource

internal class RecordingStateManager(
    private val recordingManager: RecordingManager,
    private val recordingMode: EngineMode
) : StateSource {

    private val stateFlow = MutableStateFlow<RecordingState?>(null)
    /**
     * Drops the initial null so collectors only see real states, while getSensorState can still
     * return null.
     */
    private val stateCollectable = stateFlow.asStateFlow().filterNotNull()

    override fun getSensorState(): RecordingState? = stateFlow.value

    override fun getStateFlow() = stateCollectable

    // hands a recording request to the recording manager for every state change
    override suspend fun refresh() {
        stateCollectable
            .onEach { state ->
                val classification = when (state) {
                    // Both states map to the same request, chosen only by the engine mode.
                    RecordingState.STOPPED, RecordingState.MOVING -> {
                        when (recordingMode) {
                            EngineMode.TrueMotionMode -> RecordingRequest.Standard
                            is EngineMode.OneCmtMode -> RecordingRequest.StateChangeEvent
                        }
                    }
                    // Idle is sent for this state whatever the engine mode.
                    RecordingState.FIRST_MOVING -> RecordingRequest.Idle
                }
                recordingManager.setListener(classification)
            }
            .collect()
    }
}
