package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFlowSource
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseData>.collectData(collector: LocationFlowSource) {
    // Keys the record by the declared LocationFlowSource class, not collector::class, so any
    // subclass reports under one key.
    LocationCollectorStartData(
        LocationFlowSource::class,
        collector.timeProvider.epochMillis,
        java.util.concurrent.TimeUnit.MILLISECONDS.toNanos(collector.timeProvider.elapsedMillis),
    ).let { emit(it) }
}
