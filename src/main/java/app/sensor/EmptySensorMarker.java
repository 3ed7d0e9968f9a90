/*
 * Member-less interface; implementing it adds a type without adding any methods.
 */
package app.sensor;

public interface EmptySensorMarker {}
