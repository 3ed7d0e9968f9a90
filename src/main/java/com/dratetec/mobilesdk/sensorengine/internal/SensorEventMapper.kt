/*
 * Maps a SensorEvent to BaseData using the processor's own sensor type. Any exception is reported
 * and yields null, so callers can drop bad events.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.BaseSensorCollector

class SensorEventMapper(
    private val processor: BaseSensorCollector,
) : (SensorEvent) -> BaseData? {
    override fun invoke(event: SensorEvent): BaseData? =
        try {
            processor.toData(processor.sensorType, event)
        } catch (t: Throwable) {
            BaseSensorCollector.reportError(processor, t)
            null
        }
}
