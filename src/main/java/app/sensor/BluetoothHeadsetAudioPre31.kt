package app.sensor

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile

/**
 * Below API 31 no runtime permission guards the headset profile, so the adapter is asked directly:
 * a headset in any state but disconnected counts as connected.
 */
class BluetoothHeadsetAudioPre31(
    private val bluetoothAdapter: BluetoothAdapter?,
) : BluetoothConnectPolicy {
    @SuppressLint("MissingPermission")
    override fun isConnected(): Boolean =
        bluetoothAdapter != null &&
            bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_DISCONNECTED
}
