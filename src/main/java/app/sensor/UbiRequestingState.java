/*
 * NamedState named UBI_REQUESTING, exposed through a shared INSTANCE.
 */
package app.sensor;

import app.state.NamedState;

public final class UbiRequestingState extends NamedState {
    public static final UbiRequestingState INSTANCE = new UbiRequestingState();

    public UbiRequestingState() {
        super("UBI_REQUESTING");
    }
}
