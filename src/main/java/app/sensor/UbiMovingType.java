package app.sensor;

import app.state.NamedState;

/**
 * The named state "UBI_MOVING"; INSTANCE is a shared copy.
 */
public final class UbiMovingType extends NamedState {
    public static final UbiMovingType INSTANCE = new UbiMovingType();

    public UbiMovingType() {
        super("UBI_MOVING");
    }
}
