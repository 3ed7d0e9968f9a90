/*
 * Declares a start and stop pair for a sensor's lifecycle, both without results.
 */
package app.sensor;

public interface SensorLifecycle {
	void start();

	void stop();
}
