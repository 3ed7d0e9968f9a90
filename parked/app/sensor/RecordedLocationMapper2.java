package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData;

/**
 * Converts a sensor state into a recorded location entry.
 */
public interface RecordedLocationMapper2 {

  RecordedLocationData toRecordedLocation(
      SensorState state);
}
