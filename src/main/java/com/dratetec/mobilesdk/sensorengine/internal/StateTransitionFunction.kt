/*
 * Decides whether incoming data should move the state holder into UbiCooldownType.INSTANCE.
 * On-foot activity, an accurate slow location and a state timeout each yield that transition with
 * TransitionEffect.NO_CHANGE and their own reason text; any other data, or those checks failing,
 * yields null. Each transition is logged at verbose level under the SensorStateHolder2 class name.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.isOnFoot
import app.sensor.LogDispatcher
import app.sensor.SensorStateHolder2
import app.sensor.StateTransition
import app.sensor.UbiCooldownType
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class StateTransitionFunction(
    private val stateHolder: SensorStateHolder2
) : Function1<BaseData, StateTransition?> {
    
    override fun invoke(data: BaseData): StateTransition? {
        return when (data) {
            is ActivityRecognitionData -> {
                // Activity that is not on foot returns null without logging.
                if (data.isOnFoot()) {
                    LogDispatcher.instance.logVerbose(
                        SensorStateHolder2::class.java.simpleName,
                        "On foot activity received.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        newState = UbiCooldownType.INSTANCE,
                        transitionReason = "On Foot",
                        uploaderSchedulerTrigger = TransitionEffect.NO_CHANGE
                    )
                } else {
                    null
                }
            }
            
            is LocationData -> {
                // Needs horizontalAccuracy of at most 50 and a speed from 0 up to, but not
                // including, 4.02336: accuracy 20 with speed 3.0 passes, speed 5.0 fails, and a
                // negative or NaN speed fails because the inner check requires speed >= 0.
                val isAccurateSlowSpeed = data.horizontalAccuracy <= 50f &&
                        !(data.speed >= 4.02336f || !(data.speed >= 0.0))
                
                if (isAccurateSlowSpeed) {
                    LogDispatcher.instance.logVerbose(
                        SensorStateHolder2::class.java.simpleName,
                        "Accurate slow speed location received.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        newState = UbiCooldownType.INSTANCE,
                        transitionReason = "Driving Speed Below Threshold",
                        uploaderSchedulerTrigger = TransitionEffect.NO_CHANGE
                    )
                } else {
                    null
                }
            }
            
            is StateTimeoutData -> {
                // Timeouts always produce a transition, with no condition on their contents.
                LogDispatcher.instance.logVerbose(
                    SensorStateHolder2::class.java.simpleName,
                    "State timeout received.",
                    emptyMap(),
                    null
                )
                StateTransition(
                    newState = UbiCooldownType.INSTANCE,
                    transitionReason = "Timeout",
                    uploaderSchedulerTrigger = TransitionEffect.NO_CHANGE
                )
            }
            
            else -> null
        }
    }
}
