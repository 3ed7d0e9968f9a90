/*
 * Recorded Bluetooth payload, tagged BLUETOOTH; the set drops duplicate devices using data-class
 * equality.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

@ConsistentCopyVisibility
data class RecordedBluetoothData
internal constructor(val devices: Set<RecordedConnectedBluetoothDevice>) :
    Payload(PayloadType.BLUETOOTH)
