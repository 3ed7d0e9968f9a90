/*
 * Mutable holder for the most recent Location; getCurrent returns null until setCurrent has stored
 * one.
 */
package app.sensor;

public final class ListenerHolder
implements CurrentHolder {
    public android.location.Location listener;

    @Override
    public final android.location.Location getCurrent() {
        return this.listener;
    }

    @Override
    public final void setCurrent(android.location.Location sensorState) {
        this.listener = sensorState;
    }
}
