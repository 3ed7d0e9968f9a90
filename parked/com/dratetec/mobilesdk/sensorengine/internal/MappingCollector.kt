package com.dratetec.mobilesdk.sensorengine.internal

import androidx.compose.runtime.k_2
import app.sensor.SignificantMotionCollector
import app.sensor.TimedSource
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T> (private val collector: FlowCollector<Any?>, private val triggerSensor: TriggerSensorCollector<T>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Every emitted value must be a TimedSource; this cast sits outside the try, so a mismatch
    // escapes to the caller.
    val event = value as TimedSource
    val data = try {
      // The cast is inside the try, so a non-motion trigger sensor is reported as a failure and
      // yields no emission.
      val motionCollector = triggerSensor as SignificantMotionCollector
      SignificantMotionData(
        eventTime = event.timestamp,
        systemTime = motionCollector.timeProvider.systemTime(),
        timeZoneOffset = motionCollector.timeZoneProvider.timeZoneOffset(),
        lifecycleState = "UNKNOWN",
        sensorValues = k_2.g(motionCollector.sensorValueSource),
        userMarkerUuid = 0L
      )
    } catch (exception: Throwable) {
      TriggerSensorCollector.reportFailure(triggerSensor, exception)
      null
    }

    // Only successfully built data is forwarded; failures emit nothing downstream.
    data?.let { collector.emit(it) }
  }
}
