/*
 * Single yes-or-no check that reports whether something is currently available.
 */
package app.sensor;

public interface AvailabilityCheck {
    boolean isAvailable();
}
