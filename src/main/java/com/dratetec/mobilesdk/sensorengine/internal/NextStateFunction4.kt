/*
 * Chooses the next sensor state from one incoming BaseData value. Medium-confidence driving
 * activity and an Android Auto connection both lead to NoloDrivingKey with START_DRIVE. A state
 * timeout leads to NoloStillState with NO_CHANGE. Any other value yields null. Before each
 * transition is returned, it is logged verbosely under the SensorCheckerHolder class name.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.isMediumConfidenceDriving
import app.sensor.NoloDrivingKey
import app.sensor.LogDispatcher
import app.sensor.NoloStillState
import app.sensor.SensorCheckerHolder
import app.sensor.StateTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class NextStateFunction4(
    private val holder: SensorCheckerHolder
) : (BaseData) -> StateTransition? {
    override fun invoke(state: BaseData): StateTransition? {
        // Matching is by runtime type, and only the activity branch also checks the value's
        // content.
        return when (state) {
            is ActivityRecognitionData -> if (state.isMediumConfidenceDriving()) {
                LogDispatcher.logVerbose(
                    SensorCheckerHolder::class.java.simpleName,
                    "Medium confidence activity received.",
                    emptyMap(),
                    null
                )

                StateTransition(
                    newState = NoloDrivingKey.INSTANCE,
                    transitionReason = "Driving with Medium Confidence",
                    uploaderSchedulerTrigger = TransitionEffect.START_DRIVE
                )
            } else {
                // Activity that is not medium-confidence driving gives no transition, the same
                // result as an unrecognised BaseData type.
                null
            }

            is AndroidAutoConnectedEvent -> {
                LogDispatcher.logVerbose(
                    SensorCheckerHolder::class.java.simpleName,
                    "Android auto connected.",
                    emptyMap(),
                    null
                )

                // An Android Auto connection switches to driving unconditionally, with no
                // confidence check, unlike the activity branch.
                StateTransition(
                    newState = NoloDrivingKey.INSTANCE,
                    transitionReason = "Android Auto Connected",
                    uploaderSchedulerTrigger = TransitionEffect.START_DRIVE
                )
            }

            is StateTimeoutData -> {
                LogDispatcher.logVerbose(
                    SensorCheckerHolder::class.java.simpleName,
                    "State timeout.",
                    emptyMap(),
                    null
                )

                // The timeout returns to the still state but asks for NO_CHANGE, so unlike the
                // driving branches it requests no START_DRIVE effect.
                StateTransition(
                    newState = NoloStillState.INSTANCE,
                    transitionReason = "Timeout",
                    uploaderSchedulerTrigger = TransitionEffect.NO_CHANGE
                )
            }

            else -> null
        }
    }
}
