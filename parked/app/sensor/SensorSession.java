package app.sensor;


/**
 * Current snapshot, its flow, and a listener hook.
 */
public interface SensorSession {
	ConfiguredState getSnapshot();
	kotlinx.coroutines.flow.SharedFlow getFlow();
	void setListener(SensorListener listener);
}
