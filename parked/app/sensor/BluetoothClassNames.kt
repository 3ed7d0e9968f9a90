package app.sensor

/**
 * Maps a Bluetooth class-of-device value to a readable constant name. The table only holds values
 * listed here. Minor classes are spaced 4 apart inside each major block, for example 0x0400 to
 * 0x0448 for audio/video.
 */
internal class BluetoothClassNames : DeviceClassLookup {

    /**
     * The map is filled once at construction and read by nameOf.
     */
    val classes: q.k_2<String> = q.k_2<String>().apply {
        g(0x0100, "COMPUTER_UNCATEGORIZED")
        g(0x0104, "COMPUTER_DESKTOP")
        g(0x0108, "COMPUTER_SERVER")
        g(0x010C, "COMPUTER_LAPTOP")
        g(0x0110, "COMPUTER_HANDHELD_PC_PDA")
        g(0x0114, "COMPUTER_PALM_SIZE_PC_PDA")
        g(0x0118, "COMPUTER_WEARABLE")
        g(0x0200, "PHONE_UNCATEGORIZED")
        g(0x0204, "PHONE_CELLULAR")
        g(0x0208, "PHONE_CORDLESS")
        g(0x020C, "PHONE_SMART")
        g(0x0210, "PHONE_MODEM_OR_GATEWAY")
        g(0x0214, "PHONE_ISDN")
        g(0x0400, "AUDIO_VIDEO_UNCATEGORIZED")
        g(0x0404, "AUDIO_VIDEO_WEARABLE_HEADSET")
        g(0x0408, "AUDIO_VIDEO_HANDSFREE")
        g(0x0410, "AUDIO_VIDEO_MICROPHONE")
        g(0x0414, "AUDIO_VIDEO_LOUDSPEAKER")
        g(0x0418, "AUDIO_VIDEO_HEADPHONES")
        g(0x041C, "AUDIO_VIDEO_PORTABLE_AUDIO")
        g(0x0420, "AUDIO_VIDEO_CAR_AUDIO")
        g(0x0424, "AUDIO_VIDEO_SET_TOP_BOX")
        g(0x0428, "AUDIO_VIDEO_HIFI_AUDIO")
        g(0x042C, "AUDIO_VIDEO_VCR")
        g(0x0430, "AUDIO_VIDEO_VIDEO_CAMERA")
        g(0x0434, "AUDIO_VIDEO_CAMCORDER")
        g(0x0438, "AUDIO_VIDEO_VIDEO_MONITOR")
        g(0x043C, "AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER")
        g(0x0440, "AUDIO_VIDEO_VIDEO_CONFERENCING")
        // After 0x0440 the next entry is 0x0448, so 0x0444 has no entry and falls through to
        // UNKNOWN.
        g(0x0448, "AUDIO_VIDEO_VIDEO_GAMING_TOY")
        g(0x0700, "WEARABLE_UNCATEGORIZED")
        g(0x0704, "WEARABLE_WRIST_WATCH")
        g(0x0708, "WEARABLE_PAGER")
        g(0x070C, "WEARABLE_JACKET")
        g(0x0710, "WEARABLE_HELMET")
        g(0x0714, "WEARABLE_GLASSES")
        g(0x0800, "TOY_UNCATEGORIZED")
        g(0x0804, "TOY_ROBOT")
        g(0x0808, "TOY_VEHICLE")
        g(0x080C, "TOY_DOLL_ACTION_FIGURE")
        g(0x0810, "TOY_CONTROLLER")
        g(0x0814, "TOY_GAME")
        g(0x0900, "HEALTH_UNCATEGORIZED")
        g(0x0904, "HEALTH_BLOOD_PRESSURE")
        g(0x0908, "HEALTH_THERMOMETER")
        g(0x090C, "HEALTH_WEIGHING")
        g(0x0910, "HEALTH_GLUCOSE")
        g(0x0914, "HEALTH_PULSE_OXIMETER")
        g(0x0918, "HEALTH_PULSE_RATE")
        g(0x091C, "HEALTH_DATA_DISPLAY")
    }

    override fun nameOf(deviceClass: Int): String {
        // Any value without an entry, including 0 or a negative value, gives "UNKNOWN" instead of
        // throwing.
        return classes.f(deviceClass, "UNKNOWN")
    }
}
