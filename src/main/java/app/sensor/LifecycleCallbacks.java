/*
 * Declares a start and stop pair of callbacks with no arguments or results.
 */
package app.sensor;

public interface LifecycleCallbacks {
    void start();
    void stop();
}
