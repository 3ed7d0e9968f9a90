/*
 * Holds one snapshot of audio output state (route, volume, whether music is playing, mode and a
 * timestamp) as an immutable value that Gson writes under the snake_case keys given by
 * @SerializedName. name() tags the record as "audio_state". equals and hashCode compare all five
 * fields, so two snapshots that differ only in timestamp are distinct.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

class AudioTuple(
    @SerializedName("audio_route") private val audioRoute: AudioRoute,
    @SerializedName("output_volume") private val outputVolume: Int,
    @SerializedName("music_playing") private val musicPlaying: Boolean,
    @SerializedName("audio_mode") private val audioMode: AudioMode,
    @SerializedName("ts") private val timestamp: Long
) : BaseData(), Tuple, NamedTuple {

    override fun name(): String {
        return "audio_state"
    }

    override fun toString(): String {
        return "AudioTuple(audioRoute=$audioRoute, outputVolume=$outputVolume, musicPlaying=$musicPlaying, audioMode=$audioMode, timestamp=$timestamp)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioTuple) return false

        if (audioRoute != other.audioRoute) return false
        if (outputVolume != other.outputVolume) return false
        if (musicPlaying != other.musicPlaying) return false
        if (audioMode != other.audioMode) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31. musicPlaying adds 1 or 0, so with
     * every other field equal, true hashes exactly one higher than false.
     */
    override fun hashCode(): Int {
        var result = audioRoute.hashCode()
        result = 31 * result + outputVolume
        result = 31 * result + (if (musicPlaying) 1 else 0)
        result = 31 * result + audioMode.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    /**
     * Gson writes enum constants under their constant names, so renaming a constant changes the
     * emitted string.
     */
    enum class AudioRoute { HEADPHONES, DEFAULT, SPEAKERPHONE, BLUETOOTHA_2DP, BLUETOOTH_HEADSET }

    enum class AudioMode {
        NORMAL, RINGTONE, IN_CALL, IN_COMMUNICATION, CALL_SCREENING, UNKNOWN;

        companion object
    }
}
