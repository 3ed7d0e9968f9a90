package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import kotlin.reflect.KClass

object QuaternionMapper {

    /**
     * The event must carry at least four values, or indexing values[3] throws.
     */
    fun toQuaternion(event: SensorEvent, collectorOrigin: KClass<out BaseCollector<*>>): QuaternionData {
        // Rotation vector values come as x, y, z, w; the scalar part goes first here.
        val values = event.values
        return QuaternionData(
            event.timestamp,
            values[3],
            values[0],
            values[1],
            values[2],
            "UNKNOWN",
            0L
        ).also {
            it.collectorOrigin = collectorOrigin
        }
    }
}
