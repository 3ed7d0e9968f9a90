package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * Sensor collector that supplies its converter, provider and time policy to BaseSensorCollector,
 * with a fixed sample rate.
 */
class NetworkSession(private val sensorProvider: SensorProvider, private val converter: SensorDataConverter?, private val timeProvider: TimeProvider2) : BaseSensorCollector() {
    override val sensorType: SensorDataConverter?
        get() {
            return converter
        }
    override val repository: SensorProvider
        get() {
            return sensorProvider
        }
    override val policy: TimeProvider2
        get() {
            return timeProvider
        }
    /**
     * Fixed at 15, with no constructor override.
     */
    override val sampleRate: Int
        get() {
            return 15
        }
    /**
     * Every event becomes quaternion data, tagged with this class.
     */
    override fun SensorDataConverter.toData(event: SensorEvent): BaseData {
        return SensorDataConverter.toQuaternion(event, NetworkSession::class)
    }
}
