package app.sensor;

import app.state.NamedState;

public final class UbiDrivingType extends NamedState {
    public static final UbiDrivingType INSTANCE = new UbiDrivingType();

    public UbiDrivingType() {
        super("UBI_DRIVING");
    }
}
