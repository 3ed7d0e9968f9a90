package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * Collector for Sensor.TYPE_ROTATION_VECTOR configured by QuaternionRotationConfiguration.
 * applyConfig matches it in the SensorEventCollector branch.
 */
class SensorEventCollector  (
    override val sensorProvider: SensorProvider,
    override val eventConverter: SensorDataConverter,
    override val timeProvider: TimeProvider2
) : BaseSensorCollector<QuaternionRotationConfiguration>() {
    override val sensorType = Sensor.TYPE_ROTATION_VECTOR
    override fun SensorDataConverter.toData(event: SensorEvent): BaseData {
        // Passes this class as a tag so the converter can tell which collector produced the data.
        return SensorDataConverter.fromEvent(event, SensorEventCollector::class)
    }

}
