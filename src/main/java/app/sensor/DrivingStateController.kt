package app.sensor

/** Acts on the driving state changes while [run] is running. */
interface DrivingStateController {
    suspend fun run()
}
