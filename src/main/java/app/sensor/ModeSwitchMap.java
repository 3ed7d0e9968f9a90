/*
 * Builds a table from PlaybackMode ordinals to case numbers 1, 2 and 3 for NONE, RECORD and
 * PLAYBACK; each catch lets a missing constant leave its slot at 0.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode;

public final class ModeSwitchMap {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$RecordingMode;

    static {
        // Sized by PlaybackMode's constant count, so every ordinal is a valid index.
        int[] ordinals = new int[PlaybackMode.values().length];
        try {
            ordinals[PlaybackMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[PlaybackMode.RECORD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[PlaybackMode.PLAYBACK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$RecordingMode = ordinals;
    }
}
