package com.talvario.sdk.types;

import android.content.Intent;

/**
 * A car's Bluetooth audio connected or disconnected, broadcast locally with the vehicle's key.
 */
public class BtAutoEvent {
    private static final String EXTRA_CONNECTED = "com.talvario.extra.BT_AUTO_CONNECTED";
    private static final String EXTRA_VEHICLE = "com.talvario.extra.BT_AUTO_VEHICLE";

    public final boolean connected;
    public final String vehicle;

    public BtAutoEvent(boolean connected, String vehicle) {
        this.connected = connected;
        this.vehicle = vehicle;
    }

    public Intent toIntent(String action) {
        return new Intent(action)
                .putExtra(EXTRA_CONNECTED, connected)
                .putExtra(EXTRA_VEHICLE, vehicle);
    }

    /** The event an intent made by toIntent carries, or null for any other intent. */
    public static BtAutoEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_CONNECTED)) {
            return null;
        }
        return new BtAutoEvent(intent.getBooleanExtra(EXTRA_CONNECTED, false), intent.getStringExtra(EXTRA_VEHICLE));
    }

    @Override
    public String toString() {
        return "BtAutoEvent{connected=" + connected + ", vehicle=" + vehicle + "}";
    }
}
