package app.sensor

/**
 * Suspending stop that completes with Unit.
 */
interface StopAction {
    suspend fun stop()
}
