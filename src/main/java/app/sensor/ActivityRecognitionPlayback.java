/*
 * Contract that reads a recorded activity recognition result out of a sensor batch.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData;

public interface ActivityRecognitionPlayback {
    RecordedActivityRecognitionResultData readResult(SensorBatch sensorBatch);
}
