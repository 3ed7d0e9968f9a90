/*
 * Adapts the gyroscope sensor to BaseSensorCollector by handing back its sensor provider,
 * quaternion mapper and time provider through the base getters. It reports Sensor.TYPE_GYROSCOPE
 * from getSampleRate and converts each SensorEvent into GyroscopeData.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData

class GyroscopeCollector(
    private val sensorProvider: SensorProvider,
    private val dataConverter: QuaternionMapper,
    private val timeProvider: TimeProvider2,
) :
    BaseSensorCollector() {
    override fun getRepository(): SensorProvider = sensorProvider

    override fun getSensorType(): QuaternionMapper = dataConverter

    override fun getPolicy(): TimeProvider2 = timeProvider

    override fun getSampleRate(): Int = sensorType

    private val sensorType = Sensor.TYPE_GYROSCOPE

    /**
     * values[0], [1] and [2] are read as x, y and z, so event.values needs at least three entries;
     * the tracking state and id are fixed.
     */
    override fun toData(mapper: QuaternionMapper, event: SensorEvent): BaseData = GyroscopeData(
        timestamp = event.timestamp,
        xGyroscope = event.values[0],
        yGyroscope = event.values[1],
        zGyroscope = event.values[2],
        trackingState = "UNKNOWN",
        id = 0L,
    )
}
