/*
 * Answers sensor-presence queries by asking the SensorManager for the default sensor of a type; a
 * type counts as present when getDefaultSensor returns non-null, and every call queries the
 * manager again.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorManager

class SensorAvailabilityChecker(
    val sensorManager: SensorManager
) : SensorChecker {

    override fun hasSignificantMotionSensor(): Boolean {
        return sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION) != null
    }

    override fun hasRotationVectorSensor(): Boolean {
        return sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
    }

    override fun hasGameRotationVectorSensor(): Boolean {
        return sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) != null
    }

    override fun hasLinearAccelerationSensor(): Boolean {
        return sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null
    }

}
