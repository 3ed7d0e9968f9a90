package com.dratetec.mobilesdk.sensorengine.internal

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.SensorCollector
import app.sensor.SensorRepository

class SensorEventMapper(
    private val processor: SensorCollector<BaseData, SensorRepository>,
) : (SensorEvent) -> BaseData? {
    /**
     * A conversion failure is reported and mapped to null so one bad event does not stop the
     * stream.
     */
    override fun invoke(event: SensorEvent): BaseData? =
        try {
            processor.toData(processor.sensorType, event)
        } catch (t: Throwable) {
            processor.reportError(error = t)
            null
        }
}
