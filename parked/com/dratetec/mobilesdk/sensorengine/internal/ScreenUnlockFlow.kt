package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DisplayStateFlowMapper
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect subscribes to source anew and maps every value to one infraction record.
 */
class ScreenUnlockFlow(
    private val source: Flow<Int>,
    private val displayStateFlowMapper: DisplayStateFlowMapper
): Flow<InfractionData> {
    override suspend fun collect(collector: FlowCollector<InfractionData>) {
        source.collect { value ->
            val timestamp = displayStateFlowMapper.timeProvider.nowMillis()
            val data = InfractionData(
                type = "SCREEN_UNLOCKED",
                reason = displayStateFlowMapper.filterEngineTimeProvider.state(),
                timestampOffsetFromUtc = displayStateFlowMapper.timeProvider.offsetFor(timestamp),
                value = value,
                subType = 96,
                timestampMillis = timestamp
            )
            collector.emit(data)
        }
    }
}
