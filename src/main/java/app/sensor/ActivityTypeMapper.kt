package app.sensor

import com.talvario.sdk.cms.types.DetectedActivityType

/**
 * Maps Play services activity codes to the engine's activity types; a code with no type is reported to the listener
 * and maps to UNMATCHED.
 */
class ActivityTypeMapper(
    val timeSource: TimedFlag,
    private val unknownTypeListener: Listener,
) {
    fun toDetectedActivityType(activityType: Int): DetectedActivityType =
        DetectedActivityType.valueOf(activityType) ?: run {
            unknownTypeListener.accept(activityType)
            DetectedActivityType.UNMATCHED
        }
}
