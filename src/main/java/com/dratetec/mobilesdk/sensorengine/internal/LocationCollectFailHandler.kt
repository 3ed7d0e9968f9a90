package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFlowSource
import app.sensor.LogDispatcher

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Lambda to handle failed emission of the collector.
 */
internal class LocationCollectFailHandler {
    /**
     * Logs the failure and emits a marker that always names LocationFlowSource, whatever the
     * cause.
     */
    internal suspend operator fun invoke(flow: FlowCollector<CollectorFailData>,cause: Throwable) {
        LogDispatcher.instance.logWarning(
            flow::class.java.simpleName,
            "Collector emission failure",
            HashMap<String,String>().apply{
                // This records the class of the flow collector passed in, not the class of the
                // source that failed.
                this["collector"] = flow::class.java.simpleName
            },
            cause
        )
        flow.emit(CollectorFailData(LocationFlowSource::class))
    }
}
