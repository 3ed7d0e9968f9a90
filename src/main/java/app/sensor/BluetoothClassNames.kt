/*
 * Turns an integer Bluetooth device class into a fixed name string, using a table of 50 codes
 * grouped under computer, phone, audio/video, wearable, toy and health headings. The table is
 * built once per instance, and nameOf is a plain lookup into it that returns UNKNOWN for any code
 * not listed.
 */
package app.sensor

internal class BluetoothClassNames : NameLookup {

    /**
     * SparseArrayCompat stores the Int keys without boxing them, and apply fills it during
     * construction, so every entry is present before nameOf can run. Within a group the keys are
     * not all contiguous: for example, 0x040C and 0x0444 have no entry.
     */
    val classes: androidx.collection.SparseArrayCompat<String> = androidx.collection.SparseArrayCompat<String>().apply {
        put(0x0100, "COMPUTER_UNCATEGORIZED")
        put(0x0104, "COMPUTER_DESKTOP")
        put(0x0108, "COMPUTER_SERVER")
        put(0x010C, "COMPUTER_LAPTOP")
        put(0x0110, "COMPUTER_HANDHELD_PC_PDA")
        put(0x0114, "COMPUTER_PALM_SIZE_PC_PDA")
        put(0x0118, "COMPUTER_WEARABLE")
        put(0x0200, "PHONE_UNCATEGORIZED")
        put(0x0204, "PHONE_CELLULAR")
        put(0x0208, "PHONE_CORDLESS")
        put(0x020C, "PHONE_SMART")
        put(0x0210, "PHONE_MODEM_OR_GATEWAY")
        put(0x0214, "PHONE_ISDN")
        put(0x0400, "AUDIO_VIDEO_UNCATEGORIZED")
        put(0x0404, "AUDIO_VIDEO_WEARABLE_HEADSET")
        put(0x0408, "AUDIO_VIDEO_HANDSFREE")
        put(0x0410, "AUDIO_VIDEO_MICROPHONE")
        put(0x0414, "AUDIO_VIDEO_LOUDSPEAKER")
        put(0x0418, "AUDIO_VIDEO_HEADPHONES")
        put(0x041C, "AUDIO_VIDEO_PORTABLE_AUDIO")
        put(0x0420, "AUDIO_VIDEO_CAR_AUDIO")
        put(0x0424, "AUDIO_VIDEO_SET_TOP_BOX")
        put(0x0428, "AUDIO_VIDEO_HIFI_AUDIO")
        put(0x042C, "AUDIO_VIDEO_VCR")
        put(0x0430, "AUDIO_VIDEO_VIDEO_CAMERA")
        put(0x0434, "AUDIO_VIDEO_CAMCORDER")
        put(0x0438, "AUDIO_VIDEO_VIDEO_MONITOR")
        put(0x043C, "AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER")
        put(0x0440, "AUDIO_VIDEO_VIDEO_CONFERENCING")
        put(0x0448, "AUDIO_VIDEO_VIDEO_GAMING_TOY")
        put(0x0700, "WEARABLE_UNCATEGORIZED")
        put(0x0704, "WEARABLE_WRIST_WATCH")
        put(0x0708, "WEARABLE_PAGER")
        put(0x070C, "WEARABLE_JACKET")
        put(0x0710, "WEARABLE_HELMET")
        put(0x0714, "WEARABLE_GLASSES")
        put(0x0800, "TOY_UNCATEGORIZED")
        put(0x0804, "TOY_ROBOT")
        put(0x0808, "TOY_VEHICLE")
        put(0x080C, "TOY_DOLL_ACTION_FIGURE")
        put(0x0810, "TOY_CONTROLLER")
        put(0x0814, "TOY_GAME")
        put(0x0900, "HEALTH_UNCATEGORIZED")
        put(0x0904, "HEALTH_BLOOD_PRESSURE")
        put(0x0908, "HEALTH_THERMOMETER")
        put(0x090C, "HEALTH_WEIGHING")
        put(0x0910, "HEALTH_GLUCOSE")
        put(0x0914, "HEALTH_PULSE_OXIMETER")
        put(0x0918, "HEALTH_PULSE_RATE")
        put(0x091C, "HEALTH_DATA_DISPLAY")
    }

    /**
     * Lookup by exact key, with a default. 0x0404 gives AUDIO_VIDEO_WEARABLE_HEADSET, while
     * 0x040C, 0x0300 or 0x0405 give UNKNOWN, so a value carrying any bits beyond a listed key does
     * not match.
     */
    override fun nameOf(deviceClass: Int): String {
        return classes.get(deviceClass, "UNKNOWN")
    }
}
