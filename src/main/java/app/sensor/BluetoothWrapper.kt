package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * The Bluetooth devices connected to the phone, polled every [interval] ms.
 */
interface BluetoothWrapper {
    fun observeConnectedDevices(interval: Long): Flow<Set<NamedItem>>
}
