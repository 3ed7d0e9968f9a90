/*
 * Turns each manual driving-state request into a StateTransition tagged "Manual" with no
 * transition effect, and publishes it through the state changer.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.TransitionEffect
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState.DRIVING
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState.NOT_DRIVING

class ManualStateCollector(private val manualStateRequests: FlowSource4,
                           private val stateChanger: StateChanger
) : Flusher2 {
    override suspend fun flush() {
        // collect suspends for as long as the flow emits, so flush returns only once the flow
        // completes.
        manualStateRequests.dataFlow().collect { state ->
            val newState = when (state) {
                DRIVING -> DrivingConfigType.INSTANCE
                NOT_DRIVING -> NotDrivingState.INSTANCE
            }
            val stateTransition = StateTransition(newState, "Manual", TransitionEffect.NO_CHANGE)
            stateChanger.publish(stateTransition)
        }
    }
}
