/*
 * Adapts a flow of UI events into a flow of UiTuple. Each event is stamped with the filter-engine
 * elapsed time read when it reaches the emitter. Nothing is buffered, and each collect builds one
 * new emitter.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScreenStateFlowProvider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UiTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiTupleFlow(
    private val upstream: Flow<UiTuple.UiEvent>,
    private val stateProvider: ScreenStateFlowProvider
): Flow<UiTuple> {
    override suspend fun collect(collector: FlowCollector<UiTuple>) {
        upstream.collect(UiTupleEmitter(collector, stateProvider))
    }

    private class UiTupleEmitter(
        val collector: FlowCollector<UiTuple>,
        val stateProvider: ScreenStateFlowProvider
    ): FlowCollector<UiTuple.UiEvent> {
        override suspend fun emit(value: UiTuple.UiEvent) {
            // The timestamp is read at emission, not when the event was created, so any upstream
            // delay shifts it.
            val tuple = UiTuple(
                timestamp = stateProvider.filterEngineTimeProvider.elapsedMillis,
                value
            )
            collector.emit(tuple)
        }
    }
}
