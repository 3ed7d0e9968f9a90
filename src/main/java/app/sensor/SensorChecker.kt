package app.sensor

/**
 * Which of the motion sensors the device has (SensorAvailabilityChecker asks SensorManager for
 * each default sensor).
 */
interface SensorChecker {
    fun hasSignificantMotionSensor(): Boolean

    fun hasRotationVectorSensor(): Boolean

    fun hasGameRotationVectorSensor(): Boolean

    fun hasLinearAccelerationSensor(): Boolean
}
