package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseSensorCollector

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorFailData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Lambda to pass in a [BaseSensorCollector] to handle the case where a collector of that type fails.
 */
internal class CollectFailHandler(private val collector: BaseSensorCollector) : suspend (FlowCollector<BaseData>, Throwable) -> Unit {
    /**
     * Matches the catch handler shape: it gets the failing flow's collector and the cause.
     */
    override suspend operator fun invoke(flow: FlowCollector<BaseData>,cause: Throwable) {
        // The error goes to the wrapped collector first, and only then is the failure marker
        // emitted.
        BaseSensorCollector.reportError(collector, cause)
        // The marker records the collector's runtime class, so the receiver can tell which
        // collector stopped.
        flow.emit(CollectorFailData(collector::class))
    }

    // Java cannot name Flow.catch, so BaseSensorCollector applies the handler through this.
    fun catchOn(flow: Flow<BaseData>): Flow<BaseData> = flow.catch(this)
}
