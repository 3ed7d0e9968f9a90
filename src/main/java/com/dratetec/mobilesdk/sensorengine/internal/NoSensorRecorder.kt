package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorRecorderRunner
import sensorengine.RecordState
import sensorengine.SensorRecorder
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * Recorder that never records anything and always reports being idle.
 */
internal class NoSensorRecorder : SensorRecorder, SensorRecorderRunner {

    init {
        // The created flow is not kept.
        MutableSharedFlow<Unit>()
    }

    override val state: Flow<RecordState>
        get() = flow {
            emit(RecordState.Idle)
            // Suspends after the single Idle value, so collectors never see the flow complete.
            awaitCancellation()
        }

    /**
     * Returns immediately; there is nothing to run.
     */
    override suspend fun run() = Unit
}
