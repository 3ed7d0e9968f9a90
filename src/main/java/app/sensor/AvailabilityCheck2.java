/*
 * Contract with one query telling whether something is currently available.
 */
package app.sensor;

public interface AvailabilityCheck2 {
    public boolean isAvailable();
}
