package app.sensor;

/**
 * Marker interface without methods.
 */
public interface Marker2 {
}
