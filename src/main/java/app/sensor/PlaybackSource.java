/*
 * Returns the RecordedPhoneData entry for a given integer index.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData;

public interface PlaybackSource {
    RecordedPhoneData getRecordedPhoneData(int index);
}
