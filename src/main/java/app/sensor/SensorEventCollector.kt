/*
 * Supplies BaseSensorCollector with its converter, sensor provider and time provider. Each
 * SensorEvent becomes BaseData through QuaternionMapper.toQuaternion, which receives the event
 * together with this collector's class.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorEventCollector  (
    private val sensorProvider: SensorProvider,
    private val eventConverter: QuaternionMapper,
    private val timeProvider: TimeProvider2
) : BaseSensorCollector() {
    override fun getSensorType(): QuaternionMapper = eventConverter
    override fun getRepository(): SensorProvider = sensorProvider
    override fun getPolicy(): TimeProvider2 = timeProvider
    override fun getSampleRate(): Int = Sensor.TYPE_ROTATION_VECTOR
    override fun toData(converter: QuaternionMapper, event: SensorEvent): BaseData {
        return QuaternionMapper.toQuaternion(event, SensorEventCollector::class)
    }

}
