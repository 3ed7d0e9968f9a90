/*
 * Declares access to a configured-state snapshot, a shared flow of states, and a mode setter.
 */
package app.sensor;


public interface SensorSession {
	ConfiguredState getSnapshot();
	kotlinx.coroutines.flow.SharedFlow<ConfiguredState> getFlow();
	void setListener(com.dratetec.mobilesdk.sensorengine.internal.RequestedMode mode);
}
