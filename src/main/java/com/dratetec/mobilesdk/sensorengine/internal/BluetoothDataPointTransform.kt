/*
 * Turns a flow of named-item sets into single BluetoothData records and forwards them to a
 * collector that the caller supplies. collectInto wraps that collector in an emitter. The emitter
 * stamps each record with the time when it is emitted and looks up the device class from the
 * item's version.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LatestBluetoothFlow
import app.sensor.NamedItem
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BluetoothDataPointTransform(
    private val source: Flow<Set<NamedItem>>,
    private val transformer: LatestBluetoothFlow,
) {
    class BluetoothDataEmitter(
        private val delegate: FlowCollector<BluetoothData>,
        private val transformer: LatestBluetoothFlow,
    ) : FlowCollector<Set<NamedItem>> {
        override suspend fun emit(value: Set<NamedItem>) {
            // An empty set emits nothing. The timestamp is read again for each item in the loop,
            // not once for the whole set.
            for (namedItem in value) {
                delegate.emit(
                    BluetoothData(
                        timestamp = transformer.timeProvider.epochMillis,
                        name = namedItem.name,
                        macAddress = namedItem.getLabel(),
                        userTag = 0,
                        deviceClass = transformer.bluetoothDeviceClasses.nameOf(namedItem.getVersion()),
                        id = 0
                    )
                )
            }
        }
    }

    suspend fun collectInto(collector: FlowCollector<BluetoothData>) {
        source.collect(BluetoothDataEmitter(collector, transformer))
    }
}
