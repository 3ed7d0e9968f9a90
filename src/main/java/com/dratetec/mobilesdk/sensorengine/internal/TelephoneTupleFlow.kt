/*
 * Wraps a flow of telephone events and turns each event into a TelephoneTuple. The mapping happens
 * inside collect, so each collection collects the source again.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TimeoutFlowUseCase
import androidx.compose.runtime.k_2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.TelephoneTuple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class TelephoneTupleFlow(private val source: Flow<TelephoneTuple.TelephoneEvent>, private val info: TimeoutFlowUseCase) : Flow<TelephoneTuple> {
    override suspend fun collect(collector: FlowCollector<TelephoneTuple>) {
        source.map {
            // The first argument is computed once for each element, as it arrives, and not once
            // when collection starts.
            TelephoneTuple(k_2.g(info.filterEngineTimeProvider), it)
        }.collect(collector)
    }
}
