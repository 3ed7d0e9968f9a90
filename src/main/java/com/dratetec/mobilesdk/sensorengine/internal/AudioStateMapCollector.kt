/*
 * Converts each OS audio snapshot into one AudioTuple holding an output route, the volume, the
 * music flag, a mode and a timestamp, then hands it downstream within the same call. The timestamp
 * is read from the collector's time source at emit time, not taken from the snapshot.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.AudioTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.AudioTuple.AudioMode
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.AudioTuple.AudioRoute
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.AudioStateCollector
import app.sensor.OsAudioState

// Maps each raw OS audio state to an AudioTuple and forwards it downstream.
class AudioStateMapCollector<T>(
    val downstream: FlowCollector<AudioTuple>,
    val collector: AudioStateCollector
) : FlowCollector<OsAudioState> {
    override suspend fun emit(value: OsAudioState) {
        return this.downstream.emit(
            AudioTuple(
                if (value.headphonesConnected) {
                    AudioRoute.HEADPHONES
                } else if (value.speakerphoneOn) {
                    AudioRoute.SPEAKERPHONE
                } else if (value.bluetoothA2dpOn) {
                    AudioRoute.BLUETOOTHA_2DP
                } else if (value.bluetoothHeadsetConnected) {
                    AudioRoute.BLUETOOTH_HEADSET
                } else {
                    AudioRoute.DEFAULT
                },
                value.outputVolume,
                value.musicPlaying,
                when (value.audioMode) {
                    1 -> {
                        AudioMode.RINGTONE
                    }
                    2 -> {
                        AudioMode.IN_CALL
                    }
                    0 -> {
                        AudioMode.NORMAL
                    }
                    3 -> {
                        AudioMode.IN_COMMUNICATION
                    }
                    4 -> {
                        AudioMode.CALL_SCREENING
                    }
                    else -> {
                        AudioMode.UNKNOWN
                    }
                },
                collector.timeSource.elapsedMillis
            )
        )
    }
}
