/*
 * Maps each upstream number to a "PHONE_CALL" InfractionData. The signal is truncated to Int (2.7
 * becomes 2), and the record also carries the filter engine's elapsed milliseconds, the wall-clock
 * epoch time and that time's zone offset. Emission runs inside the upstream collector, so a slow
 * downstream suspends the upstream.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PhoneSignalFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneCallInfractionFlow(
    private val upstream: Flow<Number>,
    private val context: PhoneSignalFlow
) : Flow<InfractionData> {
    
    override suspend fun collect(collector: FlowCollector<InfractionData>) {
        upstream.collect(object : FlowCollector<Number> {
            override suspend fun emit(value: Number) {
                val signal: Int = value.toInt()
                // Read once so the zone offset and the stored timestamp describe the same instant.
                val timestamp: Long = context.timeProvider.epochMillis
                val data = InfractionData(
                    "PHONE_CALL",
                    context.filterEngineTimeProvider.elapsedMillis,
                    context.timeProvider.getTimeZoneOffset(timestamp),
                    signal,
                    timestamp
                )
                collector.emit(data)
            }
        })
    }
}
