/*
 * Shared NamedState singleton whose name is the string NOLO_STILL.
 */
package app.sensor;

import app.state.NamedState;

public final class NoloStillState extends NamedState {
    public static final NoloStillState INSTANCE = new NoloStillState();

    public NoloStillState() {
        super("NOLO_STILL");
    }
}
