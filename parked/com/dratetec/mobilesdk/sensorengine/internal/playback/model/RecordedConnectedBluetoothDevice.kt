package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.NamedItem

/**
 * Equality covers MAC, name and class, so the same MAC with another name counts as a distinct
 * device.
 */
@ConsistentCopyVisibility
data class RecordedConnectedBluetoothDevice
internal constructor(
    override val macAddress: String,
    override val name: String,
    override val bluetoothClass: Int,
) : NamedItem
