/*
 * Exposes a LocationFilterFlow as a Flow of BaseData. Each collect call subscribes to the source
 * through a new LocationTupleMapCollector, which converts each value and passes it to the caller's
 * collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFlowSource2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationTupleCollector(
    private val source: LocationFilterFlow,
    private val mapper: LocationFlowSource2
) : Flow<BaseData> {
    override suspend fun collect(collector: FlowCollector<BaseData>) {
        source.collect(
            LocationTupleMapCollector(
                downstream = collector,
                mapper = mapper
            )
        )
    }
}
