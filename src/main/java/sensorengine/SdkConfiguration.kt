package sensorengine

import kotlinx.coroutines.flow.Flow

/**
 * Remote settings of the host SDK, keyed by name; a new map is emitted on each change.
 */
interface SdkConfiguration {
    fun getConfigUpdates(): Flow<Map<String, Any?>>
}
