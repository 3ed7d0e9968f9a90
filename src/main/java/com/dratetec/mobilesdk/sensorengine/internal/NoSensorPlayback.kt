package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import sensorengine.PlaybackState
import sensorengine.SensorPlayback
import app.sensor.SensorPlaybackRunner

/**
 * A [SensorPlayback] without sensor data: its status stays [PlaybackState.Idle]
 * and there is nothing to wait for.
 */
class NoSensorPlayback : SensorPlayback, SensorPlaybackRunner {

    // Not read by this implementation
    private val statusUpdates = MutableSharedFlow<PlaybackState>(extraBufferCapacity = 1)

    /**
     * Emits Idle once, then suspends until the collector is cancelled, so the flow never
     * completes.
     */
    override val state: Flow<PlaybackState> get() = flow {
        emit(PlaybackState.Idle)
        awaitCancellation()
    }

    /**
     * Returns at once, since there is no playback to finish.
     */
    override suspend fun run() {}
}
