/*
 * Flow that wraps source and, when collected, passes each value through a mapping collector chosen
 * by type, casting mapper to the class that collector needs.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CarModeFlow
import app.sensor.TimeoutFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TelephoneMappedFlow(
   val source: Flow<Any?>,
   val mapper: BaseCollector<*>,
   val type: Int,
) : Flow<Any?> {
   @Suppress("UNCHECKED_CAST")
   override suspend fun collect(collector: FlowCollector<Any?>) {
       // Type 0 selects TelephoneEventMapper, and any other type selects
       // AndroidAutoStatusMapCollector. A mapper of the wrong class throws ClassCastException at
       // collection.
       when (type) {
           0 -> {
               source.collect(TelephoneEventMapper(collector, mapper as TimeoutFlowUseCase))
           }
           else -> {
               source.collect(
                   AndroidAutoStatusMapCollector(collector, mapper as CarModeFlow),
               )
           }
       }
   }
}
