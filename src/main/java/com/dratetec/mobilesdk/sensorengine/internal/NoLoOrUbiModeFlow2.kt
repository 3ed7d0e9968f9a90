/*
 * Given a collector and an optional cause, it ignores the cause and forwards every event from the
 * configurator's state changer, suspending until that event flow completes.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateTransition
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Continues with the configurator's state flow.
internal class NoLoOrUbiModeFlow2(
    val configurator: ModeStateFlowFactory
): suspend (FlowCollector<StateTransition>, Throwable?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<StateTransition>,
        cause: Throwable?
    ) {
        return collector.emitAll(
            this.configurator.stateChanger.events
        )
    }

}
