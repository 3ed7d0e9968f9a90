/*
 * Copies an Android SensorEvent's timestamp, sensor type, accuracy and values into a
 * RecordedSensorData, turning the values array into a List.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedSensorData

class SensorEventConverter(
    private val fakeSensorEvents: SensorProvider
) : SensorEventRecorder {

    override fun toRecordedSensor(sensorEvent: SensorEvent): RecordedSensorData {
        // Each branch yields a new list with the array's contents, so the record never shares the
        // event's array.
        val values: List<Float> = when (sensorEvent.values.size) {
            0 -> listOf()
            1 -> listOf(sensorEvent.values[0])
            else -> sensorEvent.values.toList()
        }
        return RecordedSensorData(
            sensorEvent.timestamp,
            sensorEvent.sensor.type,
            sensorEvent.accuracy,
            values
        )
    }
}
