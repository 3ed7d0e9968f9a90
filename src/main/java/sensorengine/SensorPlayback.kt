package sensorengine

import kotlinx.coroutines.flow.Flow

/**
 * Replay of a recorded sensor stream.
 */
interface SensorPlayback {
    val state: Flow<PlaybackState>
}
