package app.sensor

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice

@SuppressLint("MissingPermission")
class BluetoothDeviceInfo(device: BluetoothDevice) : NamedItem {
    override val label: String = device.address
    /**
     * A missing device name becomes an empty string rather than null.
     */
    override val name = device.name ?: ""
    /**
     * Holds the Bluetooth device class, or 0 when no class is reported.
     */
    override val version =
        device.bluetoothClass?.deviceClass ?: 0 // TODO - this isn't version, right?
}
