/*
 * Turns each trigger event into a significant-motion data point, built from the event timestamp
 * and the trigger sensor's clock readings, and forwards it downstream; if building fails, the
 * failure is reported for that sensor and the event is dropped.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SignificantMotionCollector
import app.sensor.TriggerEvent2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(private val collector: FlowCollector<BaseData>, private val triggerSensor: TriggerSensorCollector<*>) : FlowCollector<TriggerEvent2> {
  override suspend fun emit(value: TriggerEvent2) {
    val event = value
    val data = try {
      // Throws if the sensor is not a SignificantMotionCollector; the catch below turns that into
      // a dropped event.
      val motionCollector = triggerSensor as SignificantMotionCollector
      SignificantMotionData(
        event.timestamp,
        motionCollector.timeProvider.epochMillis,
        motionCollector.timeZoneProvider.value,
        "UNKNOWN",
        motionCollector.sensorValueSource.elapsedMillis,
        0L
      )
    } catch (exception: Throwable) {
      TriggerSensorCollector.reportFailure(triggerSensor, exception)
      null
    }

    data?.let { collector.emit(it) }
  }
}
