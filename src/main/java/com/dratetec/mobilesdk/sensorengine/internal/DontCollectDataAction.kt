/*
 * A flow-building function that first emits a CollectorStopData tagged with the source's class,
 * then everything from BaseSensorCollector.callSuperCreateFlow for that source.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStopData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.sensor.BaseSensorCollector

internal class DontCollectDataAction(
    private val dataSource: BaseSensorCollector
) : suspend (FlowCollector<BaseData>) -> Unit {
    override suspend operator fun invoke(flowCollector: FlowCollector<BaseData>) {
        // announce the stop first, then pass the collector's own flow through
        flowCollector.emit(CollectorStopData(dataSource::class))
        flowCollector.emitAll(BaseSensorCollector.callSuperCreateFlow(dataSource))
    }
}
