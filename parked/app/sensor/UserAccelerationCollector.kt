package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData

class UserAccelerationCollector(
    sensorProvider: SensorProvider,
    dataConverter: SensorDataConverter,
    timeProvider: TimeProvider2
) :
    BaseSensorCollector() {
    override val sensorType: SensorDataConverter = dataConverter
    /**
     * Linear acceleration sensor type, stored in sampleRate like the other collectors.
     */
    override val sampleRate = Sensor.TYPE_LINEAR_ACCELERATION
    override val repository: SensorProvider = sensorProvider
    override val policy: TimeProvider2 = timeProvider

    /**
     * All three axes are sign-flipped; the timestamp is the event's sensor time in nanoseconds.
     */
    override fun toData(converter: SensorDataConverter, event: SensorEvent): BaseData =
        UserAccelerationData(
            event.timestamp,
            -event.values[0],
            -event.values[1],
            -event.values[2],
            "UNKNOWN",
            0L
        )
}
