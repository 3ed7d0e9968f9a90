/*
 * Turns sensor events into engine state transitions by testing each event's runtime type in a
 * fixed order and logging a verbose line for each matched case. Driving-like activity and
 * significant motion move the engine to NoloMoving, an Android Auto connection moves it to
 * NoloDrivingKey, and anything else yields null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.NoloDrivingKey
import app.sensor.LogDispatcher
import app.sensor.NoloMoving
import app.sensor.SensorCheckerHolder2
import app.sensor.StateTransition
import app.sensor.isMediumConfidenceDriving
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData

/** Maps supported sensor events to engine state transitions. */
class NextStateReference2(
    private val receiver: SensorCheckerHolder2,
) : (BaseData) -> StateTransition? {
    /**
     * Maps a sensor event to the next state transition.
     *
     * @param data Event to evaluate.
     * @return State transition to apply, or `null` when the event does not trigger a transition.
     */
    override fun invoke(
        data: BaseData,
    ): StateTransition? {
        // Branches are tried top to bottom. A failing guard lets the event fall through to later
        // branches, and unmatched events end in the else branch.
        val result: StateTransition? =
            when (data) {
                is Battery if data.batteryLevel < 0.15f -> {
                    // Example: batteryLevel 0.10 is below 0.15 and lands here, while 0.15 fails
                    // the strict comparison and falls through. Either way a Battery event yields
                    // null; this branch only adds the log.
                    LogDispatcher.logVerbose(
                        SensorCheckerHolder2::class.java.simpleName,
                        "Battery is low.", mapOf("data" to data.toString()), null
                    )
                    null
                }
                is ActivityRecognitionData if data.isMediumConfidenceDriving() -> {
                    // Log tags here and below use SensorCheckerHolder2's simple name rather than
                    // this class's, so these lines are grouped under that tag.
                    LogDispatcher.logVerbose(
                        SensorCheckerHolder2::class.java.simpleName,
                        "Medium confidence driving activity received.", emptyMap(), null
                    )
                    // Activity recognition data that fails the medium-confidence check skips this
                    // branch and ends up as null.
                    StateTransition(
                        newState = NoloMoving.INSTANCE,
                        transitionReason = "Driving with Medium Confidence",
                        uploaderSchedulerTrigger = TransitionEffect.NO_CHANGE
                    )
                }
                is AndroidAutoConnectedEvent -> {
                    LogDispatcher.logVerbose(
                        SensorCheckerHolder2::class.java.simpleName,
                        "Android auto connected.", emptyMap(), null
                    )
                    // Only this branch passes START_DRIVE. The moving transitions leave the
                    // uploader scheduler at NO_CHANGE.
                    StateTransition(
                        newState = NoloDrivingKey.INSTANCE,
                        transitionReason = "Android Auto Connected",
                        uploaderSchedulerTrigger = TransitionEffect.START_DRIVE
                    )
                }
                is SignificantMotionData -> {
                    LogDispatcher.logVerbose(
                        SensorCheckerHolder2::class.java.simpleName,
                        "Significant motion detected", emptyMap(), null
                    )
                    StateTransition(
                        newState = NoloMoving.INSTANCE,
                        transitionReason = "Significant Motion Detected",
                        uploaderSchedulerTrigger = TransitionEffect.NO_CHANGE
                    )
                }
                else -> null
            }
        return result
    }
}
