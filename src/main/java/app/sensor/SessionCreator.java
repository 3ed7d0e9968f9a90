/*
 * Builds a RecordingActivityDataSource from a SensorDataSource and a PayloadSink.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingActivityDataSource;

public interface SessionCreator {
    public RecordingActivityDataSource create(
            SensorDataSource sensorDataSource, PayloadSink payloadSink);
}
