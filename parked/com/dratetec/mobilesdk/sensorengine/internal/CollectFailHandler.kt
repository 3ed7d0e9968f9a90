package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseSensorCollector
import app.sensor.HardwareSensorConfiguration

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Lambda to pass in a [BaseSensorCollector] to handle the case where a collector of that type fails.
 */
internal class CollectFailHandler(private val collector: BaseSensorCollector<BaseData, HardwareSensorConfiguration>) {
    /**
     * Matches the catch handler shape: it gets the failing flow's collector and the cause.
     */
    internal suspend operator fun invoke(flow: FlowCollector<CollectorFailData>,cause: Throwable) {
        // The error goes to the wrapped collector first, and only then is the failure marker
        // emitted.
        collector.reportError(cause)
        // The marker records the collector's runtime class, so the receiver can tell which
        // collector stopped.
        flow.emit(CollectorFailData(collector::class))
    }
}
