/*
 * Provides a playback SensorDataSource whose "since" samples come from a shared flow with no
 * replay and a one-slot buffer. Both the state stream and the "before" stream never emit and only
 * end when they are cancelled.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import app.sensor.ActivityRecognitionPlayback
import app.sensor.ListSource
import app.sensor.SensorBatch
import app.sensor.SensorDataSource

class PlaybackActivityRecognition(private val converter: ActivityRecognitionPlayback) :
    SensorDataSource {
    /**
     * With replay 0, late collectors miss earlier values; once the single buffer slot is full,
     * emitters suspend.
     */
    private val flow = MutableSharedFlow<SensorBatch>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    /**
     * This flow never emits and only completes when it is cancelled.
     */
    override fun getStatesByFlag(isUbiGeofencingEnabled: Boolean): Flow<ListSource> = flow {
        awaitCancellation()
    }

    override fun getSamplesSince(lastRecordedTimeMs: Long): Flow<SensorBatch> = flow
    override fun getSamplesBefore(earliestTimeMs: Long): Flow<SensorBatch> = flow {
        awaitCancellation()
    }
}
