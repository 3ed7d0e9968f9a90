/*
 * Contract for a component that can be started and stopped.
 */
package app.sensor;

public interface ControlSignals {
    void stop();
    void start();
}
