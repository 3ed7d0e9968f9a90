/*
 * Adapts a Bluetooth device to NamedItem, capturing address, name and device class once at
 * construction; a null device name becomes an empty string.
 */
package app.sensor

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice

@SuppressLint("MissingPermission")
class BluetoothDeviceInfo(device: BluetoothDevice) : NamedItem {
    private val label: String = device.address
    private val name = device.name ?: ""
    private val version =
        device.bluetoothClass?.deviceClass ?: 0 // TODO - this isn't version, right?

    override fun getLabel(): String = label

    override fun getName(): String = name

    override fun getVersion(): Int = version
}
