package com.talvario.sdk.types;

/**
 * The device states the SDK reports (posted on the bus when they change), and whether the app runs
 * in a fake (test) environment.
 */
public class Device {
    private static boolean fakeEnvironment;

    public static boolean isFakeEnvironment() {
        return fakeEnvironment;
    }

    public static void setIsFakeEnvironment(boolean fake) {
        fakeEnvironment = fake;
    }

    public enum GPSProviderChange {
        ENABLED,
        DISABLED
    }

    public enum NetlocProviderChange {
        ENABLED,
        DISABLED
    }

    public enum BluetoothState {
        ON,
        OFF
    }

    public enum WiFiState {
        ON,
        OFF,
        UNKNOWN
    }

    public enum NetworkState {
        CONNECTED,
        DISCONNECTED
    }

    public enum LocationPermissionState {
        ALWAYS,
        WHEN_IN_USE,
        PERMISSION_DENIED,
        SYSTEM_DISABLED
    }

    public enum ActivityRecognitionPermissionState {
        GRANTED,
        DENIED
    }

    public enum BluetoothPermissionState {
        GRANTED,
        DENIED
    }

    public enum IgnoreBatteryOptimizationState {
        ON,
        OFF
    }
}
