package app.sensor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sensorengine.SensorEngineUploadConfiguration

/**
 * Holds the current upload configuration, starting from the engine's, as a state flow; an upload
 * call with another configuration replaces it.
 */
class SnapshotSourceHolder(configuration: SensorEngineUploadConfiguration) : StateHolder {
    private val state = MutableStateFlow(configuration)

    override fun getState(): StateFlow<SensorEngineUploadConfiguration> = state

    override fun setCallback(configuration: SensorEngineUploadConfiguration) {
        state.value = configuration
    }
}
