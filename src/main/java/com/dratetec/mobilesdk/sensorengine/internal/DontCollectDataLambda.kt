package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.emitAll
import app.sensor.LocationFlowSource2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStopData
import kotlinx.coroutines.flow.FlowCollector

/**
 * DontCollectDataLambda is a flow body that first reports a [CollectorStopData] for [LocationFlowSource2]
 * and then emits everything from the source's idle flow.
 */
internal class DontCollectDataLambda(private val locationFlowSource: LocationFlowSource2) :
    suspend (FlowCollector<Any?>) -> Unit {

    /**
     * Order matters: the stop marker is emitted before the idle flow, so collectors see the stop
     * signal first.
     */
    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        flowCollector.emit(CollectorStopData(LocationFlowSource2::class))
        // Runs for as long as the idle flow keeps emitting; this call only returns when that flow
        // completes.
        flowCollector.emitAll(locationFlowSource.initialFlow())
    }
}
