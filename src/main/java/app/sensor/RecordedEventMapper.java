/*
 * Converts one EngineState event into a RecordedGeofencingEventData value.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData;

public interface RecordedEventMapper {
    RecordedGeofencingEventData toRecorded(EngineState event);
}
