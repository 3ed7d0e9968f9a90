/*
 * Recorded connected Bluetooth device seen as a NamedItem: the MAC address is the label and the
 * Bluetooth class is the version.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.NamedItem

@ConsistentCopyVisibility
data class RecordedConnectedBluetoothDevice
internal constructor(
    val macAddress: String,
    private val name: String,
    val bluetoothClass: Int,
) : NamedItem {
    override fun getLabel(): String = macAddress
    override fun getVersion(): Int = bluetoothClass
    override fun getName(): String = name
}
