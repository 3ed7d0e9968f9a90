/*
 * Reports elapsed milliseconds and whether the flag is currently active.
 */
package app.sensor;

public interface TimedFlag {
    long getElapsedMillis();
    boolean isActive();
}
