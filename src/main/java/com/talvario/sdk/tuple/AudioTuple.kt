package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * Records the current audio output state of the device: route, volume, music playback and audio mode.
 */
data class AudioTuple(
    val audioRoute: AudioRoute,
    val outputVolume: Int,
    val musicPlaying: Boolean,
    val audioMode: AudioMode
) : WritableTuple("audio_state") {

    enum class AudioRoute {
        /**
         * Every output path not matched by the other entries is reported as OTHER.
         */
        HEADPHONES, DEFAULT, SPEAKERPHONE, BLUETOOTHA_2DP, BLUETOOTH_HEADSET, OTHER
    }

    enum class AudioMode {
        NORMAL,
        RINGTONE,
        IN_CALL,
        IN_COMMUNICATION,
        CALL_SCREENING,
        /**
         * UNKNOWN must stay last and keep no integer code so that unmapped values never collide
         * with a real mode.
         */
        UNKNOWN; companion object {
            /**
             * Maps the integer audio mode code to an enum value; any code outside 0 to 4,
             * including negatives, falls back to UNKNOWN rather than throwing.
             */
            fun fromInt(i: Int): AudioMode {
                return when (i) {
                    0 -> NORMAL
                    1 -> RINGTONE
                    2 -> IN_CALL
                    3 -> IN_COMMUNICATION
                    4 -> CALL_SCREENING
                    else -> UNKNOWN
                }
            }
        }
    }

    // Creation time; not part of equals/hashCode/toString
    val ts: Long = Clock.now()
}
