package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData

class GravityDataCollector(
    sensorProvider: SensorProvider,
    sensorType: SensorDataConverter?,
    timeProvider: TimeProvider2
) :
    BaseSensorCollector() {
    override val sensorType: SensorDataConverter? = sensorType
    /**
     * The sensor type constant is stored in sampleRate, which the base collector reads as-is.
     */
    override val sampleRate = Sensor.TYPE_GRAVITY
    override val repository: SensorProvider = sensorProvider
    override val policy: TimeProvider2 = timeProvider


    /**
     * Each axis is negated; type text and id are fixed at "UNKNOWN" and 0.
     */
    override fun toData(converter: SensorDataConverter, event: SensorEvent): BaseData =
        GravityData(
            event.timestamp,
            -event.values[0],
            -event.values[1],
            -event.values[2],
            "UNKNOWN",
            0L
        )
}
