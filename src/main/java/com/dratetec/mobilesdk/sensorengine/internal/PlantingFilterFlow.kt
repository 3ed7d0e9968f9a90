/*
 * Each collect wraps the given collector in a PlantingFilterCollector and collects upstream
 * through it, so only Planting arrives.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlantingFilterFlow(val upstream: Flow<PlantState>): Flow<PlantState> {
    override suspend fun collect(collector: FlowCollector<PlantState>) {
        val filter = PlantingFilterCollector(collector)
        return this.upstream.collect(
            filter
        )
    }
}
