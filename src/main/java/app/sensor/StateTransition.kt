/*
 * Immutable value pairing the next NamedState with a reason string and a TransitionEffect.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TransitionEffect
import app.state.NamedState

data class StateTransition
(
    val newState: NamedState,
    val transitionReason: String,
    val uploaderSchedulerTrigger: TransitionEffect,
)
