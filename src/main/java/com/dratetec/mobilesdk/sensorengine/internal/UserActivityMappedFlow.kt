/*
 * Flow wrapper that picks the collector for source by type: 0 selects
 * UserActivityTransitionMapper, and any other type selects ActivityMapCollector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityRecognitionSource2
import app.sensor.SensorBatch
import app.sensor.UserActivityFlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserActivityMappedFlow(
   val source: Flow<Any?>,
   val mapper: BaseCollector<*>,
   val type: Int,
) : Flow<Any?> {
   @Suppress("UNCHECKED_CAST")
   override suspend fun collect(collector: FlowCollector<Any?>) {
       // In the else branch, the cast of source to Flow<SensorBatch> is unchecked. A wrong element
       // type fails only when an item reaches the collector.
       when (type) {
           0 -> {
               source.collect(UserActivityTransitionMapper(collector, mapper as UserActivityFlowSource))
           }
           else -> {
               (source as Flow<SensorBatch>).collect(ActivityMapCollector<Any?>(collector, mapper as ActivityRecognitionSource2))
           }
       }
   }
}
