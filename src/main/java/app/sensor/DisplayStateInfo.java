/*
 * Reports a nullable enabled flag and an integer level for a display state.
 */
package app.sensor;

public interface DisplayStateInfo {
    Boolean isEnabled();
    int getLevel();
}
