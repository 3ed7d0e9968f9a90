/*
 * Emits one start record for a hardware sensor collector, keyed by the collector's runtime class
 * and stamped with the epoch time from its policy.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseSensorCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseData>.collectData(collector: BaseSensorCollector) {
    HardwareSensorCollectorStartData(
        collector::class,
        collector.policy.epochMillis,
    ).let { emit(it) }
}
