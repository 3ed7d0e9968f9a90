package app.sensor

interface SensorPlaybackRunner {
    suspend fun run()
}
