package app.sensor

import com.google.android.gms.location.DetectedActivity
import com.talvario.sdk.cms.types.DetectedActivityType

/**
 * Maps Play services activity codes to the engine's activity types; a code it does not know maps to
 * UNMATCHED and is handed to the unknown-type listener.
 */
class ActivityTypeMapper(
    val timeSource: TimedFlag,
    private val unknownTypeListener: Listener,
) {
    fun toDetectedActivityType(type: Int): DetectedActivityType = when (type) {
        DetectedActivity.IN_VEHICLE -> DetectedActivityType.IN_VEHICLE
        DetectedActivity.ON_BICYCLE -> DetectedActivityType.ON_BICYCLE
        DetectedActivity.ON_FOOT -> DetectedActivityType.ON_FOOT
        DetectedActivity.RUNNING -> DetectedActivityType.RUNNING
        DetectedActivity.STILL -> DetectedActivityType.STILL
        DetectedActivity.TILTING -> DetectedActivityType.TILTING
        DetectedActivity.WALKING -> DetectedActivityType.WALKING
        DetectedActivity.UNKNOWN -> DetectedActivityType.UNKNOWN
        else -> {
            unknownTypeListener.accept(type)
            DetectedActivityType.UNMATCHED
        }
    }
}
