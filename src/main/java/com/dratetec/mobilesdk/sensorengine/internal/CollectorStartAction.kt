package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseSensorCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.FlowCollector

/**
 * The onStart action of a [BaseSensorCollector]'s flow: emits the collector's start record.
 */
internal class CollectorStartAction(
    private val collector: BaseSensorCollector
) : suspend (FlowCollector<BaseData>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<BaseData>) {
        flowCollector.collectData(collector)
    }
}
