/*
 * Wraps a state flow so that each collection sends upstream values through a private collector,
 * which forwards only states whose transition reason differs from the excluded label, without
 * buffering anything.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on every state from [upstream] except those labelled "Initial State".
 */
class InitialStateFilteredFlow(private val upstream: Flow<ConfiguredState>) : Flow<ConfiguredState> {
    override suspend fun collect(collector: FlowCollector<ConfiguredState>) {
        upstream.collect(InitialStateFilteredCollector(collector))
    }

    private class InitialStateFilteredCollector(private val downstream: FlowCollector<ConfiguredState>) : FlowCollector<ConfiguredState> {
        override suspend fun emit(value: ConfiguredState) {
            // This is an exact, case-sensitive comparison, so any other reason passes through.
            if (value.stateConfigParams.stateTransition.transitionReason != "Initial State") {
                downstream.emit(value)
            }
        }
    }
}
