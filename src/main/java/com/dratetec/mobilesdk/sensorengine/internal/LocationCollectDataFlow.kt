/*
 * Emits one start record for the location collector, stamped with the wall-clock time in
 * milliseconds and the elapsed time in nanoseconds, both read from the source's time provider.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.LocationFlowSource

/**
 * Emits the [LocationCollectorStartData] for the location collector.
 */
internal class LocationCollectDataFlow(
    private val source: LocationFlowSource,
) {
    suspend fun collectData(collector: FlowCollector<LocationCollectorStartData>) {
        // The elapsed time is given in milliseconds and converted to nanoseconds, so 5 ms becomes
        // 5,000,000 ns.
        collector.emit(
            LocationCollectorStartData(
                LocationFlowSource::class,
                source.timeProvider.epochMillis,
                java.util.concurrent.TimeUnit.MILLISECONDS.toNanos(source.timeProvider.elapsedMillis),
            ),
        )
    }
}
