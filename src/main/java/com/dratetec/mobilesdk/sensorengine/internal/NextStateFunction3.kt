/*
 * Maps one incoming data item to an optional state transition. A medium-confidence driving
 * activity or an Android Auto connection moves to NoloDrivingKey and leaves uploader scheduling
 * unchanged. A state timeout moves to NoloStillState with END_DRIVE. Every other item gives null,
 * so no transition is produced.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData
import app.sensor.NoloDrivingKey
import app.sensor.LogDispatcher
import app.sensor.NoloStillState
import app.sensor.SensorGate
import app.sensor.StateTransition
import app.sensor.isMediumConfidenceDriving

/**
 * Function reference to the `nextState` transition of a [SensorGate].
 */
internal class NextStateFunction3(
    private val receiver : SensorGate
) : (BaseData) -> StateTransition? {

    override fun invoke(data: BaseData): StateTransition? =
        with(receiver) {
            // The branch is chosen by the runtime type of data. An ActivityRecognitionData that
            // fails the medium-confidence check returns null here and never reaches a later
            // branch.
            when (data) {
                is ActivityRecognitionData -> if (data.isMediumConfidenceDriving()) {
                    LogDispatcher.logVerbose(
                        SensorGate::class.java.simpleName,
                        "Medium confidence driving activity received.",
                        mapOf(),
                        null
                    )

                    // Both driving branches build the same target state and effect and differ only
                    // in transitionReason and log text.
                    StateTransition(
                        newState = NoloDrivingKey.INSTANCE,
                        transitionReason = "Driving with Medium Confidence",
                        uploaderSchedulerTrigger = TransitionEffect.NO_CHANGE
                    )
                } else null

                is AndroidAutoConnectedEvent -> {
                    LogDispatcher.logVerbose(
                        SensorGate::class.java.simpleName,
                        "Android auto connected.",
                        mapOf(),
                        null
                    )

                    // An Android Auto connection needs no confidence check, so any such event
                    // moves to the driving state.
                    StateTransition(
                        newState = NoloDrivingKey.INSTANCE,
                        transitionReason = "Android Auto Connected",
                        uploaderSchedulerTrigger = TransitionEffect.NO_CHANGE
                    )
                }

                is StateTimeoutData -> {
                    LogDispatcher.logVerbose(
                        SensorGate::class.java.simpleName,
                        "State timeout received.",
                        mapOf(),
                        null
                    )

                    // Timeout is the only branch that returns END_DRIVE, so it alone tells
                    // uploader scheduling to close the drive.
                    StateTransition(
                        newState = NoloStillState.INSTANCE,
                        transitionReason = "Timeout",
                        uploaderSchedulerTrigger = TransitionEffect.END_DRIVE
                    )
                }

                else -> null
            }
        }
}
