/*
 * Declares a handle that its implementers can start and stop, with no results.
 */
package app.sensor;

public interface ControlHandle {
	void start();

	void stop();
}
