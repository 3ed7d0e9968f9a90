/*
 * Adapts a flow of ConfiguredState into a flow of their stateName strings, emitting each name as
 * upstream produces it, in order.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StateNameFlow(
    val upstream: Flow<ConfiguredState>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FlowCollector { value -> collector.emit(value.stateName) })
    }
}
