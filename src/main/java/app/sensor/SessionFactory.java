/*
 * Creates a RecordingSensorFlow that joins a SensorProvider source with a PayloadSink.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingSensorFlow;

public interface SessionFactory {
    public RecordingSensorFlow createSession(SensorProvider source, PayloadSink sink);
}
