/*
 * Declares a pair of no-argument callbacks, start and stop, that return nothing.
 */
package app.sensor;

public interface ControlCallbacks {
	void start();
	void stop();
}
