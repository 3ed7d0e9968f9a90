package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SensorSessionHandler;

/**
 * Creates a session handler for the given session and callback.
 */
public interface SensorFactory {
    SensorSessionHandler create(SensorSession sensorSession, BaseSuspendCallback callback);
}
