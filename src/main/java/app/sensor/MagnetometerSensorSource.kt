/*
 * Turns uncalibrated magnetic field events into MagnetometerData, handing the base collector its
 * sensor constant, repository, mapper and time provider through the overrides.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData

/** Magnetometer data from the uncalibrated magnetic field sensor (sensor type 14). */
class MagnetometerSensorSource(
    private val sensorProvider: SensorProvider,
    private val dataConverter: QuaternionMapper,
    private val timeProvider: TimeProvider2,
) : BaseSensorCollector() {

    private val sensorType: Int = Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED

    override fun getSampleRate(): Int = sensorType
    override fun getRepository(): SensorProvider = sensorProvider
    override fun getSensorType(): QuaternionMapper = dataConverter
    override fun getPolicy(): TimeProvider2 = timeProvider
    override fun toData(converter: QuaternionMapper, event: SensorEvent): BaseData {
        val v = event.values
        // Android lays out this sensor's values as raw x, y, z in indices 0 to 2 and bias
        // estimates in 3 to 5, so the bias trio is passed ahead of the raw trio. An event with
        // fewer than six values throws ArrayIndexOutOfBoundsException.
        return MagnetometerData(
            event.accuracy,
            event.timestamp,
            v[3],
            v[4],
            v[5],
            v[0],
            v[1],
            v[2],
            -1,
            "UNKNOWN",
            0L,
        )
    }
}
