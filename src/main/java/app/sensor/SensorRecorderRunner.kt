package app.sensor

interface SensorRecorderRunner {
    suspend fun run()
}
