package app.sensor;

import android.location.Location;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData;

/**
 * Converts a location fix into a recorded location entry.
 */
public interface RecordedLocationMapper2 {

  RecordedLocationData toRecordedLocation(
      Location state);
}
