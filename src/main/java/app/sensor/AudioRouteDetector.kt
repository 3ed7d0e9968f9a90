/*
 * Reports the audio route as one of four fixed strings, checking the Bluetooth connection first
 * and then the headphone jack; the first match wins.
 */
package app.sensor

import android.Manifest

class AudioRouteDetector(
    private val bluetoothHeadsetAudio: BluetoothConnectPolicy,
    private val headphoneJackAudio: Toggle,
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker,
) : NameProvider {

    override fun getName(): String {
        return when {
            bluetoothHeadsetAudio.isConnected() -> "BT_ACL"
            headphoneJackAudio.isEnabled() -> "JACK"
            // From Android S on, a missing BLUETOOTH_CONNECT permission gives UNKNOWN rather than
            // DEFAULT.
            buildMaster.isAtLeastS() && !permissionChecker.hasPermission(Manifest.permission.BLUETOOTH_CONNECT) -> "UNKNOWN"
            else -> "DEFAULT"
        }
    }
}
