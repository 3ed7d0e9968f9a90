package sensorengine

import kotlinx.coroutines.flow.Flow

/**
 * Whether the engine is recording a drive.
 */
interface RecordingManager {
    val stateFlow: Flow<Boolean>
}
