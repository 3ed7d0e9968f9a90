package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData

private const val MEDIUM_CONFIDENCE = 60

private val ON_FOOT_TYPES = setOf("ON_FOOT", "WALKING", "RUNNING")

/** The most probable activity is driving at medium confidence or more. */
fun ActivityRecognitionData.isMediumConfidenceDriving(): Boolean {
    val first = predictions.firstOrNull() ?: return false
    return first.type == "AUTOMOTIVE" && first.confidence >= MEDIUM_CONFIDENCE
}

/** The most probable activity is on foot (walking, running) at medium confidence or more. */
fun ActivityRecognitionData.isOnFoot(): Boolean {
    val first = predictions.firstOrNull() ?: return false
    return first.type in ON_FOOT_TYPES && first.confidence >= MEDIUM_CONFIDENCE
}
