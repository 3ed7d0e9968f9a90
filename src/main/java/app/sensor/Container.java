/*
 * Holds a single StateStore created together with each container.
 */
package app.sensor;

public final class Container {
    public final StateStore store = new StateStore();
}
