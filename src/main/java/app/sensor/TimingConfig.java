/*
 * Declares timing and size limits: an interval in milliseconds, a maximum size and a maximum
 * count.
 */
package app.sensor;

public interface TimingConfig {
	long getIntervalMillis();
	int getMaxSize();
	int getMaxCount();
}
