package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFlowSource2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseData>.collectData(collector: LocationFlowSource2) {
    // Keys the record by the declared LocationFlowSource2 class, not collector::class, so any
    // subclass reports under one key.
    LocationCollectorStartData(
        LocationFlowSource2::class,
        collector.timeProvider.interval(),
        collector.timeProvider.fastestInterval(),
    ).let { emit(it) }
}
