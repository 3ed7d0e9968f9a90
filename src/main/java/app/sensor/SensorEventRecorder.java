/*
 * Contract that maps one Android SensorEvent to a RecordedSensorData entry.
 */
package app.sensor;

import android.hardware.SensorEvent;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedSensorData;

public interface SensorEventRecorder {
    RecordedSensorData toRecordedSensor(SensorEvent e);
}
