package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import app.sensor.WifiScanListFlow
import app.sensor.WifiScanListTupleConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the current Wi-Fi scan list, then again on the configured interval while the state is a
 * driving state; outside driving it is emitted once.
 */
internal class WifiScanRepeatCollector(
    private val owner: WifiScanListFlow,
    private val config: WifiScanListTupleConfiguration,
) {
    suspend fun invoke(collector: FlowCollector<BaseData>, state: ConfiguredState) {
        val period = if (state.isDriving) config.heartbeatDurationMillis else 0L
        runPeriodic(0L, period) {
            collector.emit(
                WifiScanListFlow.buildScanListTuple(
                    owner,
                    owner.wifiTupleUtil.scanResults ?: emptyList(),
                    owner.wifiTupleUtil.connectionInfo,
                    config.maxLoggerApNum
                )
            )
        }
    }
}
