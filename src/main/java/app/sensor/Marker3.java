package app.sensor;

/**
 * Marker interface with no members.
 */
public interface Marker3 {}
