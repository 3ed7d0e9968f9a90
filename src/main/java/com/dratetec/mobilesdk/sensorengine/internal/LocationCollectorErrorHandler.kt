/*
 * Reports a failed emission from a flow collector as a warning, identified by the collector's
 * runtime class name.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs an emission failure of a location collector.
 */
class LocationCollectorErrorHandler {

    /**
     * The throwable is only logged, never rethrown.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        // The collector's simple class name serves as both the log tag and the "collector"
        // attribute.
        LogDispatcher.logWarning(
            collector::class.java.simpleName,
            "Collector emission failure",
            hashMapOf("collector" to collector::class.java.simpleName),
            throwable
        )
    }
}
