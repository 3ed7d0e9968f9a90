/*
 * A read-only reading: one float value and whether its source is active.
 */
package app.sensor;

public interface BatteryInfo {
    boolean isActive();

    float getValue();
}
