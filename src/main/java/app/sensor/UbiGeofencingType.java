package app.sensor;

import app.state.NamedState;

public final class UbiGeofencingType extends NamedState {
    public static final UbiGeofencingType INSTANCE = new UbiGeofencingType();

    public UbiGeofencingType() {
        super("UBI_GEOFENCING");
    }
}
