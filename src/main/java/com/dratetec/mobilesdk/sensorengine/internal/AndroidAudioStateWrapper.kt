/*
 * Samples Android audio routing and playback state on a fixed interval and emits each sample as an
 * OsAudioState. The cold flow from observeTuples runs its own sampling loop for each collector and
 * reads AudioManager directly. hasBluetoothHeadset adds the Bluetooth headset flag, which depends
 * on the adapter being present and, where runtime permissions apply, on BLUETOOTH_CONNECT being
 * granted.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.media.AudioManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.sensor.BuildMaster
import app.sensor.OsAudioState
import app.sensor.PermissionChecker
import app.sensor.TupleObserver

class AndroidAudioStateWrapper(
    private val audioManager: AudioManager,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val permissionChecker: PermissionChecker,
    private val buildMaster: BuildMaster,
) : TupleObserver {
    override fun observeTuples(tupleObsMs: Long): Flow<OsAudioState> {
        return flow {
            // The loop has no exit of its own and ends only when collection is cancelled, which
            // delay observes. The first sample is emitted at once and emit waits for the
            // collector, so with tupleObsMs of 500 samples arrive at about 0, 500 and 1000 ms plus
            // read and collector time.
            while (true) {
                // Volume is read from the music stream while music is playing and from the
                // voice-call stream otherwise.
                emit(
                    OsAudioState(
                        this@AndroidAudioStateWrapper.audioManager.isWiredHeadsetOn,
                        this@AndroidAudioStateWrapper.audioManager.isSpeakerphoneOn,
                        this@AndroidAudioStateWrapper.audioManager.isBluetoothA2dpOn,
                        hasBluetoothHeadset(),
                        this@AndroidAudioStateWrapper.audioManager.isMusicActive,
                        this@AndroidAudioStateWrapper.audioManager.getStreamVolume(
                            if (this@AndroidAudioStateWrapper.audioManager.isMusicActive) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL
                        ),
                        this@AndroidAudioStateWrapper.audioManager.mode
                    )
                )
                delay(tupleObsMs)
            }
        }
    }

    /**
     * The conditions short-circuit. A missing adapter gives false with no permission check, and
     * the profile state is queried only once permission is held or not needed. Any state other
     * than STATE_DISCONNECTED, including connecting or disconnecting, counts as a headset.
     */
    @SuppressLint("MissingPermission")
    private fun hasBluetoothHeadset(): Boolean {
        return this.bluetoothAdapter != null
                && (if (buildMaster.isRuntimePermissionsSupported())
            this.permissionChecker.hasPermission(
                Manifest.permission.BLUETOOTH_CONNECT
            )
        else true) &&
                this.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) !=
                BluetoothProfile.STATE_DISCONNECTED
    }
}
