package app.sensor

/**
 * The heartbeat's enhanced-trip feature flag: 1 while enhanced trip recording is engaged, else 0.
 */
class TripStatusProvider(val sensorStateProvider: SensorStateProvider) : VersionSource {
    override fun getVersion(): Int = if (sensorStateProvider.currentState().engaged) 1 else 0
}
