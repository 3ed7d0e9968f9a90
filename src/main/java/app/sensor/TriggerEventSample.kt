/*
 * Copies a TriggerEvent's timestamp and sensor type; getCount returns that type, or -2 when no
 * sensor is attached.
 */
package app.sensor

import android.hardware.TriggerEvent

class TriggerEventSample(
    src: TriggerEvent,
): TriggerEvent2 {
    private val timestamp: Long = src.timestamp

    override fun getTimestamp(): Long = timestamp

    val sensorType = src.sensor?.type ?: -2

    override fun getCount(): Int {
        return sensorType
    }
}
