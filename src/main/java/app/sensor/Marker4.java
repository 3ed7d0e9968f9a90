/*
 * Empty interface declaring no methods; implementing it adds only a type.
 */
package app.sensor;

public interface Marker4 {
}
