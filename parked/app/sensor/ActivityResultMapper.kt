package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDetectedActivityData

class ActivityResultMapper : ActivityRecognitionPlayback {
    override fun readResult(result: SensorBatch): RecordedActivityRecognitionResultData {
        return RecordedActivityRecognitionResultData(result.getTimestamp(),
            result.getPoints().map {
                // Each point must be a DetectedActivityEntry, or this cast throws. Order follows
                // getPoints().
                RecordedDetectedActivityData((it as DetectedActivityEntry).getActivityType(), it.getConfidence())
            })
    }
}
