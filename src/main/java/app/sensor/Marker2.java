package app.sensor;

/**
 * Declares no members.
 */
public interface Marker2 {
}
