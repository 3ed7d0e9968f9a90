package app.sensor

/** Receives the engine's metrics: timings by name, and counters. */
interface SensorRecorderListener {
    suspend fun handleMetric(name: String, value: Long)

    suspend fun increment(name: String)
}
