package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WifiStateFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The Wi-Fi info collector's output: each reason from the repeater as a WifiInfoTuple.
 */
internal class ScopedFlow(
    private val flow: Flow<String>,
    private val owner: WifiStateFlow,
    private val mode: Int,
) : Flow<BaseData> {
    override suspend fun collect(collector: FlowCollector<BaseData>) {
        flow.collect(WifiInfoTupleEmitter(collector, owner))
    }
}
