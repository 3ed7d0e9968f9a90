package com.dratetec.mobilesdk.sensorengine.internal

import androidx.compose.runtime.k_2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiInfoTuple
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.WifiStateFlow

/**
 * Builds a WifiInfoTuple from the repeater's reason plus the current connection and Wi-Fi state.
 */
internal class WifiInfoTupleEmitter<T>(
    private val delegate: FlowCollector<T>,
    private val collector: WifiStateFlow,
) : FlowCollector<String> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: String) {
        // The connection and Wi-Fi state are sampled at emit time, not when the reason was produced.
        val tuple = with(collector) {
            WifiInfoTuple(
                reason = value,
                isConnected = wifiTupleUtil.isConnected() == true,
                isOn = wifiTupleUtil.isWifiEnabled(),
                timestamp = k_2.g(filterEngineTimeProvider),
            )
        }

        delegate.emit(tuple as T)
    }
}
