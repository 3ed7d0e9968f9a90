/*
 * Adapts a DetectedActivity to RecognizedActivity; confidence and type are read from the wrapped
 * object on every access.
 */
package app.sensor

import com.google.android.gms.location.DetectedActivity

class ActivityRecord(
    src: DetectedActivity,
) : RecognizedActivity {
    val activity: DetectedActivity = src

    override val confidence: Int
        get() = activity.confidence

    override val type: Int
        get() = activity.type
}
