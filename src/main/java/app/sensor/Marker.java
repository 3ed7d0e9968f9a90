/*
 * Declares no methods, so implementing it only adds this type.
 */
package app.sensor;

public interface Marker {
}
