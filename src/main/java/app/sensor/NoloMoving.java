/*
 * Named state called NOLO_MOVING, with one shared INSTANCE for reuse.
 */
package app.sensor;

import app.state.NamedState;

public final class NoloMoving extends NamedState {
    public static final NoloMoving INSTANCE = new NoloMoving();

    public NoloMoving() {
        super("NOLO_MOVING");
    }
}
