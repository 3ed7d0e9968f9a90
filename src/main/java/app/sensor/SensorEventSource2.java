/*
 * Empty interface declaring no methods, so any class may implement it.
 */
package app.sensor;

public abstract interface SensorEventSource2 {
}
