/*
 * Acts as a filtering stage: values other than Planting are dropped silently, and Planting values
 * go on unchanged, suspending on the downstream emit.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the Planting state.
class PlantingFilterCollector(val downstream: FlowCollector<PlantState>): FlowCollector<PlantState> {
    override suspend fun emit(value: PlantState) {
        when(value) {
            PlantState.Planting -> {
                downstream.emit(value)
            }
            else -> {
            }
        }
    }
}
