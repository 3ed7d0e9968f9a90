/*
 * Picks the next state from a single input sample while in the requesting state. A low battery or
 * a state timeout leads to UbiRequestingState. An Android Auto connection leads to UbiDrivingType
 * with START_DRIVE. A medium-confidence driving activity, a fast enough location or a geofence
 * event leads to UbiWarmupType. Each branch that returns a transition logs a verbose message
 * first, and any input that matches no rule yields null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import app.sensor.StateTransition
import app.sensor.UbiDrivingType
import app.sensor.UbiMovingConfigHolder
import app.sensor.UbiRequestingState
import app.sensor.UbiWarmupType
import app.sensor.isMediumConfidenceDriving
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

internal class UbiRequestingNextStateReference(
    private val resolver: UbiMovingConfigHolder,
) : (BaseData) -> StateTransition? {

    /**
     * Branches are tried top to bottom and the first match wins. For Battery the level test is
     * part of the branch condition, so a well-charged Battery moves on to the later checks. For
     * activity and location data a failed inner test returns null without trying later branches.
     */
    override fun invoke(data: BaseData): StateTransition? = when {
        // Example: a batteryLevel of 0.10 is below 0.15 and gives the "Battery Is Low" transition,
        // while exactly 0.15 does not.
        data is Battery && data.batteryLevel < 0.15f -> {
            LogDispatcher.logVerbose(
                UbiMovingConfigHolder::class.java.simpleName,
                "Battery is low.",
                mapOf("data" to data.toString()),
                null,
            )
            StateTransition(UbiRequestingState.INSTANCE, "Battery Is Low", TransitionEffect.NO_CHANGE)
        }
        data is ActivityRecognitionData -> {
            if (data.isMediumConfidenceDriving()) {
                LogDispatcher.logVerbose(
                    UbiMovingConfigHolder::class.java.simpleName,
                    "Medium confidence activity received.",
                    emptyMap(),
                    null,
                )
                StateTransition(UbiWarmupType.INSTANCE, "Driving with Medium Confidence", TransitionEffect.NO_CHANGE)
            } else null
        }
        data is AndroidAutoConnectedEvent -> {
            LogDispatcher.logVerbose(
                UbiMovingConfigHolder::class.java.simpleName,
                "Android auto connected.",
                emptyMap(),
                null,
            )
            // This is the only rule here that asks for a drive to start; every other transition
            // carries NO_CHANGE.
            StateTransition(UbiDrivingType.INSTANCE, "Android Auto Connected", TransitionEffect.START_DRIVE)
        }
        data is LocationData -> {
            // Both speed tests need a speed of at least 4.02336, and an accuracy of 50.0 splits
            // them, with 50.0 itself counted as accurate. Example: accuracy 30 with speed 5 is
            // accurate, accuracy 80 with speed 5 is inaccurate, and speed 3 yields null at any
            // accuracy.
            val isAccurateSpeedThresholdLocArrived =
                data.horizontalAccuracy <= 50.0f &&
                    data.speed >= 4.02336f
            val isJammedInaccurateSpeedThresholdLocArrived =
                data.horizontalAccuracy > 50.0f &&
                    data.speed >= 4.02336f
            when {
                isAccurateSpeedThresholdLocArrived -> {
                    LogDispatcher.logVerbose(
                        UbiMovingConfigHolder::class.java.simpleName,
                        "Accurate speed threshold location point received.",
                        emptyMap(),
                        null,
                    )
                    StateTransition(UbiWarmupType.INSTANCE, "Driving Speed Above Threshold", TransitionEffect.NO_CHANGE)
                }
                // Gives the same transition and reason as the accurate case, so only the log
                // message tells the two apart.
                isJammedInaccurateSpeedThresholdLocArrived -> {
                    LogDispatcher.logVerbose(
                        UbiMovingConfigHolder::class.java.simpleName,
                        "Inaccurate speed threshold location point received.",
                        emptyMap(),
                        null,
                    )
                    StateTransition(UbiWarmupType.INSTANCE, "Driving Speed Above Threshold", TransitionEffect.NO_CHANGE)
                }
                else -> null
            }
        }
        data is GeofenceData -> {
            LogDispatcher.logVerbose(
                UbiMovingConfigHolder::class.java.simpleName,
                "Geofence broken.",
                emptyMap(),
                null,
            )
            // Any GeofenceData counts as an exit here, because no field of the event is checked.
            StateTransition(UbiWarmupType.INSTANCE, "Geofence Exit", TransitionEffect.NO_CHANGE)
        }
        data is StateTimeoutData -> {
            LogDispatcher.logVerbose(
                UbiMovingConfigHolder::class.java.simpleName,
                "State timeout.",
                emptyMap(),
                null,
            )
            StateTransition(UbiRequestingState.INSTANCE, "Timeout", TransitionEffect.NO_CHANGE)
        }
        else -> null
    }
}
