/*
 * Decorates another sensor provider so that each event reaching the transform is first converted
 * and sent to a payload sink, then passed to the caller's transform, whose result the returned
 * flow emits.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.hardware.SensorEvent
import app.sensor.PayloadSink
import app.sensor.SensorEventRecorder
import app.sensor.RotationConfig
import app.sensor.SensorProvider
import kotlinx.coroutines.flow.Flow

internal class RecordingSensorFlow(
  private val delegate: SensorProvider,
  private val recorderSink: PayloadSink,
  private val converter: SensorEventRecorder
) : SensorProvider {

  override fun <T> sensorFlow(
    sensorType: Int,
    options: RotationConfig,
    transform: (SensorEvent) -> T
  ): Flow<T> {
    return delegate.sensorFlow(sensorType, options) { event ->
      recorderSink.send(converter.toRecordedSensor(event))
      transform(event)
    }
  }
}
