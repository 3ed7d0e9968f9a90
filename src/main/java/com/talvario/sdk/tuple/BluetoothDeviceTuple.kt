/*
 * Turns an Android BluetoothDevice and a profile id into a fixed record of the device's major
 * class, raw class code, paired flag, shortened address hash, name and profile, stamped with
 * Clock.now() when built. The secondary constructor passes each field through the companion
 * helpers. The address is lowercased with Locale.US before hashing, and that same hash is looked
 * up in pairedMacs, so the set has to hold hashes made the same way. The name is hashed or kept as
 * is, depending on a stored preference.
 */
package com.talvario.sdk.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import android.annotation.SuppressLint
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.util.Sp
import com.talvario.sdk.util.StringUtils
import java.util.Locale

data class BluetoothDeviceTuple(
        val majorDeviceClass: DeviceClass?,
        val btDeviceClass: Int,
        val paired: Boolean,
        val mac: String?,
        val name: String?,
        val profile: BtProfile?) : Tuple {

    enum class DeviceClass { AUDIO_VIDEO, COMPUTER, HEALTH, IMAGING, MISC, NETWORKING, PERIPHERAL, PHONE, TOY, UNCATEGORIZED, WEARABLE, UNKNOWN }
    enum class BtProfile { HEADSET, A2DP, HEALTH, GATT_SERVER, GATT, UNKNOWN }

    /**
     * Set when each instance is created. Because it sits outside the primary constructor, it is
     * left out of equals, hashCode, toString and copy, and a copy gets a fresh time.
     */
    val ts: Long
            = Clock.now()

    @SuppressLint("MissingPermission")
    constructor(device: BluetoothDevice,
                profile: Int,
                pairedMacs: Set<String>)
    : this(
            majorDeviceClassOf(device.bluetoothClass),
            device.bluetoothClass?.deviceClass ?: BluetoothClass.Device.Major.UNCATEGORIZED,
            pairedMacs.contains(StringUtils.hash(device.address.lowercase(Locale.US))),
            StringUtils.getShortenedString(StringUtils.hash((device.address.lowercase(Locale.US))), 16),
            nameOf(device),
            profileOf(profile)
    )


    companion object {
        private const val TAG = "BluetoothDeviceTuple"

        // A null class gives null rather than UNKNOWN; UNKNOWN is only for major codes outside the
        // listed constants.
        private fun majorDeviceClassOf(bluetoothClass: BluetoothClass?): DeviceClass? {
            bluetoothClass ?: return null
            return when(bluetoothClass.majorDeviceClass) {
                BluetoothClass.Device.Major.AUDIO_VIDEO -> DeviceClass.AUDIO_VIDEO
                BluetoothClass.Device.Major.COMPUTER -> DeviceClass.COMPUTER
                BluetoothClass.Device.Major.HEALTH -> DeviceClass.HEALTH
                BluetoothClass.Device.Major.IMAGING -> DeviceClass.IMAGING
                BluetoothClass.Device.Major.MISC -> DeviceClass.MISC
                BluetoothClass.Device.Major.NETWORKING -> DeviceClass.NETWORKING
                BluetoothClass.Device.Major.PERIPHERAL -> DeviceClass.PERIPHERAL
                BluetoothClass.Device.Major.PHONE -> DeviceClass.PHONE
                BluetoothClass.Device.Major.TOY -> DeviceClass.TOY
                BluetoothClass.Device.Major.UNCATEGORIZED -> DeviceClass.UNCATEGORIZED
                BluetoothClass.Device.Major.WEARABLE -> DeviceClass.WEARABLE
                else -> DeviceClass.UNKNOWN
            }
        }
        @SuppressLint("MissingPermission")
        private fun nameOf(device: BluetoothDevice): String? {
            // Only a non-null name with the hash_bluetooth_device_name preference on is swapped
            // for its hash shortened to 16; otherwise the name, possibly null, is returned as
            // read.
            return if (device.name != null) {
                if (Sp.get().getBoolean("hash_bluetooth_device_name", AppConfiguration.PREF_HASH_BLUETOOTH_DEVICE_NAME_DEFAULT))
                    StringUtils.getShortenedString(StringUtils.hash(device.name), 16)
                else
                    device.name
            } else {
                device.name
            }
        }

        private fun profileOf(profile: Int): BtProfile {
            // Ids not listed are logged as a warning and mapped to UNKNOWN, so this helper never
            // returns null even though the field type allows it.
            return when(profile) {
                BluetoothProfile.HEADSET -> BtProfile.HEADSET
                BluetoothProfile.A2DP -> BtProfile.A2DP
                BluetoothProfile.HEALTH -> BtProfile.HEALTH
                BluetoothProfile.GATT_SERVER -> BtProfile.GATT_SERVER
                BluetoothProfile.GATT -> BtProfile.GATT
                else -> {
                    CLog.w(TAG, "Unexpected Bluetooth Profile $profile")
                    BtProfile.UNKNOWN
                }
            }
        }
    }
}
