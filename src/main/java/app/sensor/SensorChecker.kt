package app.sensor

/**
 * Which of the motion sensors the device has (SensorAvailabilityChecker asks SensorManager for
 * each default sensor).
 */
interface SensorChecker {
    fun isActive(): Boolean

    fun isReady(): Boolean

    fun isPaused(): Boolean

    fun isStopped(): Boolean
}
