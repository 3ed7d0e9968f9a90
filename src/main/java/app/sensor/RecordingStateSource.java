/*
 * Empty interface with no methods, usable only as a type.
 */
package app.sensor;

public interface RecordingStateSource {
}
