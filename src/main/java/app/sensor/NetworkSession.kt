/*
 * Sensor collector that hands its injected mapper, provider and time source to BaseSensorCollector
 * and fixes the sample rate at 15.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class NetworkSession(private val sensorProvider: SensorProvider, private val converter: QuaternionMapper, private val timeProvider: TimeProvider2) : BaseSensorCollector() {
    override fun getSensorType(): QuaternionMapper {
            return converter
        }
    override fun getRepository(): SensorProvider {
            return sensorProvider
        }
    override fun getPolicy(): TimeProvider2 {
            return timeProvider
        }
    override fun getSampleRate(): Int {
            return 15
        }
    override fun toData(converter: QuaternionMapper, event: SensorEvent): BaseData {
        // Each SensorEvent is converted by QuaternionMapper.toQuaternion, tagged with this class.
        return QuaternionMapper.toQuaternion(event, NetworkSession::class)
    }
}
