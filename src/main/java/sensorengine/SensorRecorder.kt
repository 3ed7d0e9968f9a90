package sensorengine

import kotlinx.coroutines.flow.Flow

/**
 * Recording of the raw sensor streams to a file.
 */
interface SensorRecorder {
    val state: Flow<RecordState>
}
