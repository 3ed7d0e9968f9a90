/*
 * Wraps a flow and maps its values by mode: 0 treats them as trigger events for MappingCollector,
 * and any other mode treats them as OS audio states for AudioStateMapCollector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AudioStateCollector
import app.sensor.OsAudioState
import app.sensor.TriggerEvent2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow<T> (val flow: Flow<T>, val sensor: BaseCollector<*>, val mode: Int) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    // The sensor must match the mode, or its cast throws.
    if (mode == 0) {
      (flow as Flow<TriggerEvent2>).collect(MappingCollector(collector, sensor as TriggerSensorCollector<*>))
    } else {

      (flow as Flow<OsAudioState>).collect(AudioStateMapCollector<Any?>(collector, sensor as AudioStateCollector))
    }
  }
}
