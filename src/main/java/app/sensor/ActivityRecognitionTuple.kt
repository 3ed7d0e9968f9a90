/*
 * Wraps a Play Services activity recognition result as a SensorBatch that reports the result's
 * time and its probable activities.
 */
package app.sensor

import com.google.android.gms.location.ActivityRecognitionResult

class ActivityRecognitionTuple internal constructor(
    private val activityResult: ActivityRecognitionResult
) : SensorBatch {
    /**
     * Mapped once at construction in the result's order, so getPoints returns this same list on
     * every call.
     */
    private val points: List<RecognizedActivity> =
        activityResult.probableActivities.map { ActivityRecord(it) }

    override fun getPoints(): List<RecognizedActivity> = points

    override fun getTimestamp(): Long = activityResult.time
}
