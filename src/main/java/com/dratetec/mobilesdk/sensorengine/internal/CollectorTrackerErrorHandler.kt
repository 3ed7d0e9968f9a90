/*
 * Acts as a callback that clears the updater's collector state tracker whatever the cause, even
 * null, ignoring the collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector

internal class CollectorTrackerErrorHandler(
    internal val processor: CollectorStateUpdater
): suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable?) {
        processor.collectorStateTracker.clear()
    }
}
