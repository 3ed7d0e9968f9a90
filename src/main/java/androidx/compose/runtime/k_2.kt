package androidx.compose.runtime

import app.sensor.BaseConfiguration
import app.sensor.DefaultTrigger
import app.sensor.QuaternionRotationConfig
import app.sensor.QuaternionRotationConfiguration
import app.sensor.SensorChecker
import app.sensor.TimedFlag
import app.sensor.UserAccelerationConfig

/**
 * Helpers the engine's state factories and collectors share (R8 outlined them here).
 */
object k_2 {
    /** The filter engine clock reading used as a sample's filter-engine timestamp. */
    @JvmStatic
    fun g(filterEngineTimeProvider: TimedFlag): Long = filterEngineTimeProvider.elapsedMillis

    /**
     * Drops the collector configurations whose sensor the device lacks: significant motion,
     * rotation vector, game rotation vector and linear acceleration, as the checker reports them.
     */
    @JvmStatic
    fun i(configurations: Set<BaseConfiguration>, sensorChecker: SensorChecker): Set<BaseConfiguration> =
        configurations.filterTo(LinkedHashSet()) {
            when (it) {
                is DefaultTrigger -> sensorChecker.hasSignificantMotionSensor()
                is QuaternionRotationConfiguration -> sensorChecker.hasRotationVectorSensor()
                is QuaternionRotationConfig -> sensorChecker.hasGameRotationVectorSensor()
                is UserAccelerationConfig -> sensorChecker.hasLinearAccelerationSensor()
                else -> true
            }
        }
}
