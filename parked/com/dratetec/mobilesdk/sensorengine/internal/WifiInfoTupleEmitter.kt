package com.dratetec.mobilesdk.sensorengine.internal

import androidx.compose.runtime.k_2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiInfoTuple
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.WifiInfoCollectStrategy

/**
 * Builds a WifiInfoTuple from a possibly null IP address plus the current rssi and link speed.
 */
internal class WifiInfoTupleEmitter<T>(
    private val delegate: FlowCollector<T>,
    private val collector: WifiInfoCollectStrategy,
) : FlowCollector<String?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: String?) {
        // rssi and link speed are sampled at emit time, not when the IP value was produced.
        val tuple = with(collector) {
            WifiInfoTuple(
                ipAddress = value,
                rssi = wifiTupleUtil.getRssi(),
                linkSpeed = wifiTupleUtil.getLinkSpeed(),
                timestamp = k_2.g(timeProvider),
            )
        }

        delegate.emit(tuple as T)
    }
}
