package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;

/**
 * Data access for activity recognition records.
 */
public interface ActivityRecognitionSource extends BaseDao<ActivityRecognitionData> {
}
