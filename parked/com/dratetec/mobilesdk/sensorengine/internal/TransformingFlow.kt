package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AudioStateCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mode 0 requires a TriggerSensorCollector; any other mode requires an AudioStateCollector, else
 * the cast throws.
 */
class TransformingFlow<T> (val flow: Flow<T>, val sensor: BaseCollector<T>, val mode: Int) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    if (mode == 0) {
      flow.collect(MappingCollector(collector, sensor as TriggerSensorCollector<T>))
    } else {

      flow.collect(AudioStateMapCollector(collector, sensor as AudioStateCollector))
    }
  }
}
