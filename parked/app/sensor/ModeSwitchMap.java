package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.internal.RecordingMode;

/**
 * Maps each RecordingMode ordinal to a switch case number from 1 to 3; modes not listed stay 0.
 */
public final class ModeSwitchMap {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$RecordingMode;

    static {
        int[] ordinals = new int[RecordingMode.values().length];
        try {
            // NoSuchFieldError is caught so that a missing enum constant does not stop class
            // loading.
            ordinals[RecordingMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[RecordingMode.RECORD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[RecordingMode.PLAYBACK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$RecordingMode = ordinals;
    }
}
