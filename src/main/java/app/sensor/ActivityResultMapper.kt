/*
 * Converts a SensorBatch into recorded activity-recognition data, keeping the batch timestamp and
 * turning every point into a detected-activity entry with its type and confidence.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDetectedActivityData

class ActivityResultMapper : ActivityRecognitionPlayback {
    override fun readResult(result: SensorBatch): RecordedActivityRecognitionResultData {
        return RecordedActivityRecognitionResultData(result.getTimestamp(),
            result.getPoints().map {
                // Order follows getPoints().
                RecordedDetectedActivityData(it.type, it.confidence)
            })
    }
}
