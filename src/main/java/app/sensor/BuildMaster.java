package app.sensor;

import android.os.Build;

/**
 * The device's build values and the Android version checks the engine makes, read from
 * {@link Build} on each call.
 */
public class BuildMaster {
    public int sdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public String board() {
        return Build.BOARD;
    }

    public String brand() {
        return Build.BRAND;
    }

    public String device() {
        return Build.DEVICE;
    }

    public String fingerprint() {
        return Build.FINGERPRINT;
    }

    public String hardware() {
        return Build.HARDWARE;
    }

    public String manufacturer() {
        return Build.MANUFACTURER;
    }

    public String model() {
        return Build.MODEL;
    }

    public String product() {
        return Build.PRODUCT;
    }

    public boolean isAtLeastM() {
        return sdkInt() >= Build.VERSION_CODES.M;
    }

    public boolean isRuntimePermissionsSupported() {
        return sdkInt() >= Build.VERSION_CODES.M;
    }

    /** Location.getVerticalAccuracyMeters exists from O on. */
    public boolean getUseVerticalAccuracy() {
        return sdkInt() >= Build.VERSION_CODES.O;
    }

    public boolean isAtLeastQ() {
        return sdkInt() >= Build.VERSION_CODES.Q;
    }

    /** ACCESS_BACKGROUND_LOCATION is a separate permission from Q on. */
    public boolean supportsBackgroundLocation() {
        return sdkInt() >= Build.VERSION_CODES.Q;
    }

    public boolean isAtLeastS() {
        return sdkInt() >= Build.VERSION_CODES.S;
    }

    /** From S on, an app in the background may not start a foreground service. */
    public boolean isForegroundStartRestricted() {
        return sdkInt() >= Build.VERSION_CODES.S;
    }

    public boolean isPostTiramisu() {
        return sdkInt() >= Build.VERSION_CODES.TIRAMISU;
    }
}
