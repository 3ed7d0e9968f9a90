/*
 * Reports true when any listed audio device, input or output, is wired headphones or a wired
 * headset. A null device list counts as false.
 */
package app.sensor

import android.media.AudioDeviceInfo
import android.media.AudioManager

class WiredHeadsetDetector(val audioManager: AudioManager) : Toggle {

    override fun isEnabled(): Boolean =
        audioManager.getDevices(AudioManager.GET_DEVICES_ALL)
            ?.any { info ->
                info?.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        info?.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
            } ?: false
}
