package app.sensor;

import app.state.NamedState;

public final class NoloDrivingKey extends NamedState {
    public static final NoloDrivingKey INSTANCE = new NoloDrivingKey();

    public NoloDrivingKey() {
        super("NOLO_DRIVING");
    }
}
