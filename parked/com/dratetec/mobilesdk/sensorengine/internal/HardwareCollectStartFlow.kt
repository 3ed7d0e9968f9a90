package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseConfig
import app.sensor.SensorCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one start record, keyed by the collector's runtime class and carrying its policy
 * interval.
 */
internal suspend fun FlowCollector<BaseData>.collectData(collector: SensorCollector<BaseData, BaseConfig>) {
    HardwareSensorCollectorStartData(
        collector::class,
        collector.policy.interval(),
    ).let { emit(it) }
}
