package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The wake-up geofence settings: those a configured state names, else the defaults.
 */
class SensorSettings {
    fun configurationFlow(): Flow<GeofenceConfiguration> = flowOf(GeofenceConfiguration())

    fun toGeofenceConfiguration(state: ConfiguredState): GeofenceConfiguration =
        state.collectorConfigurations.filterIsInstance<GeofenceConfiguration>().lastOrNull()
            ?: GeofenceConfiguration()
}
