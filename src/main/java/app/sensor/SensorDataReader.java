package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData;

/**
 * Turns a phone state into the payload the sensor recorder writes.
 */
public final class SensorDataReader implements PlaybackSource {
    @Override
    public RecordedPhoneData getRecordedPhoneData(int index) {
        return new RecordedPhoneData(index);
    }
}
