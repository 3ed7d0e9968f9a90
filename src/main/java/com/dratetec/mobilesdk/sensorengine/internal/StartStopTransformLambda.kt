/*
 * Flow builder body that collects upstream drive-state pairs through a StartStopTupleEmitter, so
 * each pair becomes a config tuple and then a start/stop tuple on the collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class StartStopTransformLambda(
    val upstream: Flow<Pair<DriveStateTracker.DriveState, Int>>,
    val transformer: DriveStateTracker
): suspend (FlowCollector<BaseData>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseData>) {
        return upstream.collect(
            StartStopTupleEmitter<BaseData>(collector, transformer)
        )
    }

}
