/*
 * Maps one incoming sensor sample to a state transition, or to null when the sample gives no
 * reason to move. A confident activity prediction or a fast, accurate location each moves to the
 * driving state with no change to the drive. Every state timeout moves to the requesting state and
 * ends the drive. Any other sample type, or a sample that misses its threshold, returns null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UbiDrivingType
import app.sensor.LogDispatcher
import app.sensor.StateTransition
import app.sensor.TripConfigHolder
import app.sensor.UbiRequestingState
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

internal class NextStateReference(
    private val receiver: TripConfigHolder
): Function1<BaseData, StateTransition?> {

    override fun invoke(input: BaseData): StateTransition? {
        var transition: StateTransition? = null
        if (input is ActivityRecognitionData) {
            // Only the first prediction counts: it must be AUTOMOTIVE with confidence of 85 or
            // more, so 84 returns null, and an empty list short-circuits before index 0 is read.
            val isHighConfidenceDriving = input
                .predictions.isNotEmpty()
                    && input.predictions[0].type == "AUTOMOTIVE"
                    && input.predictions[0].confidence >= 85

            if (isHighConfidenceDriving) {
                LogDispatcher.logVerbose(
                    TripConfigHolder::class.java.simpleName,
                    "High confidence driving activity received.",
                    emptyMap(),
                    null
                )

                return StateTransition(UbiDrivingType.INSTANCE, "Driving with High Confidence", TransitionEffect.NO_CHANGE)
            }
        } else if (input is LocationData) {
            // Both bounds are inclusive: accuracy 50 with speed 4.02336 passes, while accuracy 51
            // fails at any speed.
            val isDrivingSpeed = input.horizontalAccuracy <= 50 && input.speed >= 4.02336F
            if (isDrivingSpeed) {
                LogDispatcher.logVerbose(
                    TripConfigHolder::class.java.simpleName,
                    "Accurate speed threshold location received.",
                    emptyMap(),
                    null
                )

                return StateTransition(UbiDrivingType.INSTANCE, "Driving Speed Above Threshold", TransitionEffect.NO_CHANGE)
            }
        } else if (input is StateTimeoutData) {
            LogDispatcher.logVerbose(
                TripConfigHolder::class.java.simpleName,
                "State timeout received.",
                emptyMap(),
                null
            )

            return StateTransition(UbiRequestingState.INSTANCE, "Timeout", TransitionEffect.END_DRIVE)
        }

        return transition
    }
}
