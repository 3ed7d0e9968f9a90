/*
 * Turns each pair of drive state and integer from the tracker into two BaseData values, using the
 * tracker's config provider and its time sources.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.ConfigTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StartStopTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StartStopTuple.RecordingLevel
import kotlinx.coroutines.flow.FlowCollector

// For every drive state change, emits the current config followed by a start/stop tuple.
class StartStopTupleEmitter<T>(
    val downstream: FlowCollector<BaseData>,
    val transformer: DriveStateTracker
): FlowCollector<Pair<DriveStateTracker.DriveState, Int>> {
    override suspend fun emit(value: Pair<DriveStateTracker.DriveState, Int>) {
        // Config is rebuilt for every value and emitted first, so downstream sees it before the
        // matching start/stop tuple.
        val config: ConfigTuple = transformer.configTupleProvider.buildConfigTuple()
        downstream.emit(config)
        val timeProvider = transformer.timeProvider
        // Recording level is HIGH while driving and LOW otherwise, and the method is always
        // AUTOMATIC. The pair's integer and both elapsed times are copied in, and the time zone
        // offset is computed for the current epoch time.
        return this.downstream.emit(StartStopTuple(
            value.first.driveId,
            if (value.first.isDriving) RecordingLevel.HIGH else RecordingLevel.LOW
            ,StartStopTuple.DriveStartStopMethod.AUTOMATIC,
            value.first.noLo,
            value.first.sessionTripCount,
            timeProvider.elapsedMillis,
            value.second,
            transformer.filterEngineTimeProvider.elapsedMillis,
            timeProvider.getTimeZoneOffset(timeProvider.epochMillis)
        ))
    }
}
