package app.sensor;

/**
 * Represents a snapshot of the Android system's audio subsystem state.
 *
 * This domain model captures various flags related to audio output devices (headphones, speaker, Bluetooth)
 * and the audio playback state, providing a high-level overview of the current audio configuration.
 *
 * @property headphonesConnected Headphones are connected.
 * @property speakerphoneOn The speakerphone is on.
 * @property bluetoothA2dpOn Bluetooth A2DP is on.
 * @property bluetoothHeadsetConnected A Bluetooth headset is connected.
 * @property musicPlaying Music or other media is currently active.
 * @property outputVolume The current output volume level.
 * @property audioMode The current audio mode of the system.
 */
public final class OsAudioState {
    public final boolean headphonesConnected;
    public final boolean speakerphoneOn;
    public final boolean bluetoothA2dpOn;
    public final boolean bluetoothHeadsetConnected;
    public final boolean musicPlaying;
    public final int outputVolume;
    public final int audioMode;

    /**
     * Stores the seven values as given, with no range check on outputVolume or audioMode.
     */
    public OsAudioState(boolean headphonesConnected, boolean speakerphoneOn, boolean bluetoothA2dpOn, boolean bluetoothHeadsetConnected, boolean musicPlaying, int outputVolume, int audioMode) {
        this.headphonesConnected = headphonesConnected;
        this.speakerphoneOn = speakerphoneOn;
        this.bluetoothA2dpOn = bluetoothA2dpOn;
        this.bluetoothHeadsetConnected = bluetoothHeadsetConnected;
        this.musicPlaying = musicPlaying;
        this.outputVolume = outputVolume;
        this.audioMode = audioMode;
    }

    /**
     * Two snapshots are equal only when all seven fields match, so a change in any one flag, the
     * volume or the mode counts as a different state.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OsAudioState)) {
            return false;
        }
        OsAudioState osAudioState = (OsAudioState) obj;
        if (this.headphonesConnected != osAudioState.headphonesConnected) {
            return false;
        }
        if (this.speakerphoneOn != osAudioState.speakerphoneOn) {
            return false;
        }
        if (this.bluetoothA2dpOn != osAudioState.bluetoothA2dpOn) {
            return false;
        }
        if (this.bluetoothHeadsetConnected != osAudioState.bluetoothHeadsetConnected) {
            return false;
        }
        if (this.musicPlaying != osAudioState.musicPlaying) {
            return false;
        }
        if (this.outputVolume != osAudioState.outputVolume) {
            return false;
        }
        return this.audioMode == osAudioState.audioMode;
    }

    /**
     * Folds the same seven fields that equals compares, so equal snapshots always give equal hash
     * codes.
     */
    public final int hashCode() {
        return Integer.hashCode(this.audioMode) + androidx.appcompat.widget.n.e(this.outputVolume, (((((((((this.headphonesConnected ? 1 : 0) * 31) + (this.speakerphoneOn ? 1 : 0)) * 31) + (this.bluetoothA2dpOn ? 1 : 0)) * 31) + (this.bluetoothHeadsetConnected ? 1 : 0)) * 31) + (this.musicPlaying ? 1 : 0)) * 31);
    }

    /**
     * Prints every field in declaration order, closing with a parenthesis.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("OsAudioState(headphonesConnected=");
        sb.append(this.headphonesConnected);
        sb.append(", speakerphoneOn=");
        sb.append(this.speakerphoneOn);
        sb.append(", bluetoothA2dpOn=");
        sb.append(this.bluetoothA2dpOn);
        sb.append(", bluetoothHeadsetConnected=");
        sb.append(this.bluetoothHeadsetConnected);
        sb.append(", musicPlaying=");
        sb.append(this.musicPlaying);
        sb.append(", outputVolume=");
        sb.append(this.outputVolume);
        sb.append(", audioMode=");
        return sb.append(this.audioMode).append(')').toString();
    }
}
