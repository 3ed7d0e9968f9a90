package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.Driving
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
        // Branches are checked in order, so a low battery reading yields null even though a later
        // branch could match.
        val result: StateTransition? =
            when (data) {
                is Battery if data.level() < 0.15f -> {
                    LogDispatcher.logVerboseWithMessage(
                        SensorCheckerHolder2::class.java.simpleName,
                        "Battery is low.", mapOf("data" to data.toString()), null
                    )
                    null
                }
                is ActivityRecognitionData if data.isMediumConfidenceDriving() -> {
                    LogDispatcher.logVerboseWithMessage(
                        SensorCheckerHolder2::class.java.simpleName,
                        "Medium confidence driving activity received.", emptyMap(), null
                    )
                    // NO_CHANGE moves the state without starting a drive, unlike the Android Auto
                    // branch.
                    StateTransition(
                        nextState = NoloMoving,
                        transitionLabel = "Driving with Medium Confidence",
                        effect = TransitionEffect.NO_CHANGE
                    )
                }
                is AndroidAutoConnectedEvent -> {
                    LogDispatcher.logVerboseWithMessage(
                        SensorCheckerHolder2::class.java.simpleName,
                        "Android auto connected.", emptyMap(), null
                    )
                    // Android Auto is the only event here that starts a drive directly.
                    StateTransition(
                        nextState = Driving,
                        transitionLabel = "Android Auto Connected",
                        effect = TransitionEffect.START_DRIVE
                    )
                }
                is SignificantMotionData -> {
                    LogDispatcher.logVerboseWithMessage(
                        SensorCheckerHolder2::class.java.simpleName,
                        "Significant motion detected", emptyMap(), null
                    )
                    // Significant motion only moves the state to NoloMoving; it does not start a
                    // drive.
                    StateTransition(
                        nextState = NoloMoving,
                        transitionLabel = "Significant Motion Detected",
                        effect = TransitionEffect.NO_CHANGE
                    )
                }
                else -> null
            }
        return result
    }
}
