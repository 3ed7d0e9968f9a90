package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SensorListener;

/**
 * Current snapshot, its flow, and a listener hook.
 */
public interface SensorSession {
	ConfiguredState getSnapshot();
	kotlinx.coroutines.flow.s getFlow();
	void setListener(SensorListener listener);
}
