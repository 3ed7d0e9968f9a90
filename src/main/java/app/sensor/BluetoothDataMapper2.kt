/*
 * Copies each connected device's label, name and version, in that order, into a recorded Bluetooth
 * device, and wraps the resulting set as recorded Bluetooth data for playback.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedBluetoothData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedConnectedBluetoothDevice

class BluetoothDataMapper2 : BluetoothDataMapper {
    override fun toRecordedData(devices: Set<NamedItem>): RecordedBluetoothData {
        val recordedDevices = devices.map { device ->
            RecordedConnectedBluetoothDevice(
                device.label,
                device.name,
                device.version,
            )
        }.toSet()
        return RecordedBluetoothData(recordedDevices)
    }
}
