/*
 * Maps one incoming data record to the next state transition, or to null when the record should
 * cause no transition. The checks run in order and the first match wins, so a record that matches
 * several types takes the earliest branch. A low battery stops any non-geofence Battery record
 * before the later branches are tried. For a geofence exit, the battery level instead chooses
 * between the requesting state and warmup.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import app.sensor.UbiDrivingType
import app.sensor.LogDispatcher
import app.sensor.SensorAvailabilityHolder
import app.sensor.StateTransition
import app.sensor.UbiMovingType
import app.sensor.UbiRequestingState
import app.sensor.UbiWarmupType
import app.sensor.isMediumConfidenceDriving

/**
 * Transitions states based on base data
 */
internal class NextStateFunction2(private val sensorAvailabilityHolder: SensorAvailabilityHolder) :
    (BaseData) -> StateTransition? {

    override fun invoke(data: BaseData): StateTransition? {
        // Example: a non-geofence Battery record at level 0.10 stops at the first branch and
        // yields null. At exactly 0.15 it is not below the threshold, so it falls through to the
        // later checks.
        return when {
            // Geofence data carries a battery level too, but is handled by its own branch below
            data is Battery && data.batteryLevel < 0.15f && data !is GeofenceData -> {
                LogDispatcher.logVerbose(
                    SensorAvailabilityHolder::class.java.simpleName,
                    "Battery is low.",
                    mapOf("data" to data.toString()),
                    null,
                )
                // Null means this record produces no transition.
                null
            }
            // Medium-confidence driving only moves to warmup with no effect, rather than starting
            // a drive as the Android Auto branch does.
            data is ActivityRecognitionData && data.isMediumConfidenceDriving() -> {
                LogDispatcher.logVerbose(
                    SensorAvailabilityHolder::class.java.simpleName,
                    "Medium confidence driving activity received.",
                    emptyMap(),
                    null,
                )
                StateTransition(UbiWarmupType.INSTANCE, "Driving with Medium Confidence", TransitionEffect.NO_CHANGE)
            }
            data is AndroidAutoConnectedEvent -> {
                LogDispatcher.logVerbose(
                    SensorAvailabilityHolder::class.java.simpleName,
                    "Android auto connected.",
                    emptyMap(),
                    null,
                )
                // This is the only branch that goes straight to driving and requests START_DRIVE.
                StateTransition(UbiDrivingType.INSTANCE, "Android Auto Connected", TransitionEffect.START_DRIVE)
            }
            // Only the exact lowercase string exit matches. Other geofence types fall through and
            // yield null unless the record is also significant motion data.
            data is GeofenceData && data.dataType == "exit" -> {
                when {
                    // This uses the same 0.15 threshold as the first branch. A geofence exit at
                    // level 0.10 goes to the requesting state, while one at 0.50 goes to warmup.
                    data.batteryLevel < 0.15f -> {
                        LogDispatcher.logVerbose(
                            SensorAvailabilityHolder::class.java.simpleName,
                            "Geofence broken. Battery is low.",
                            emptyMap(),
                            null,
                        )
                        StateTransition(UbiRequestingState.INSTANCE, "Battery Is Low", TransitionEffect.NO_CHANGE)
                    }
                    else -> {
                        LogDispatcher.logVerbose(
                            SensorAvailabilityHolder::class.java.simpleName,
                            "Geofence broken.",
                            emptyMap(),
                            null,
                        )
                        StateTransition(UbiWarmupType.INSTANCE, "Geofence Exit", TransitionEffect.NO_CHANGE)
                    }
                }
            }
            // Significant motion always moves to the moving state and leaves the effect unchanged.
            data is SignificantMotionData -> {
                StateTransition(UbiMovingType.INSTANCE, "Significant Motion Detected", TransitionEffect.NO_CHANGE)
            }
            else -> null
        }
    }
}
