/*
 * Turns linear acceleration sensor events into UserAccelerationData. The base collector reads its
 * provider, mapper and time source through the overridden getters.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData

class UserAccelerationCollector(
    sensorProvider: SensorProvider,
    dataConverter: QuaternionMapper,
    timeProvider: TimeProvider2
) :
    BaseSensorCollector() {
    private val dataConverter: QuaternionMapper = dataConverter
    override fun getSensorType(): QuaternionMapper = this.dataConverter
    /**
     * getSampleRate supplies the linear acceleration sensor type constant, not a rate.
     */
    override fun getSampleRate(): Int = Sensor.TYPE_LINEAR_ACCELERATION
    private val sensorProvider: SensorProvider = sensorProvider
    override fun getRepository(): SensorProvider = this.sensorProvider
    private val timeProvider: TimeProvider2 = timeProvider
    override fun getPolicy(): TimeProvider2 = this.timeProvider

    /**
     * Each axis is negated: a reading of 1.2, -3.0, 0.5 is stored as -1.2, 3.0, -0.5, alongside
     * the event's nanosecond timestamp.
     */
    override fun toData(converter: QuaternionMapper, event: SensorEvent): BaseData =
        UserAccelerationData(
            event.timestamp,
            -event.values[0],
            -event.values[1],
            -event.values[2],
            "UNKNOWN",
            0L
        )
}
