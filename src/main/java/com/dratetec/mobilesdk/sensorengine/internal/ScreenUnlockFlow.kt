/*
 * A cold flow that turns each integer from the source into a SCREEN_UNLOCKED infraction record.
 * Records carry the current epoch time and that time's zone offset, and are emitted in source
 * order.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DisplayStateFlowMapper
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenUnlockFlow(
    private val source: Flow<Int>,
    private val displayStateFlowMapper: DisplayStateFlowMapper
): Flow<InfractionData> {
    override suspend fun collect(collector: FlowCollector<InfractionData>) {
        source.collect { value ->
            val timestamp = displayStateFlowMapper.timeProvider.epochMillis
            val data = InfractionData(
                type = "SCREEN_UNLOCKED",
                filterEngineTimestamp = androidx.compose.runtime.k_2.g(displayStateFlowMapper.filterEngineTimeProvider),
                timeZone = displayStateFlowMapper.timeProvider.getTimeZoneOffset(timestamp),
                value = value,
                timestamp = timestamp
            )
            collector.emit(data)
        }
    }
}
