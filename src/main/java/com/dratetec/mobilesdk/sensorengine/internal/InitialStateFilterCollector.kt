/*
 * Forwards every value to the downstream collector, cast to ConfiguredState, unless its transition
 * reason is "Initial State".
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState

import kotlinx.coroutines.flow.FlowCollector

internal class InitialStateFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as ConfiguredState
        // Only an exact, case-sensitive match is dropped.
        if (state.stateConfigParams.stateTransition.transitionReason != "Initial State") {
            downstream.emit(value)
        }
    }
}
