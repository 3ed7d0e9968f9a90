package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateTransition
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Follow-up of the NoLo and UBI mode flows: after the initial transition, emits the configurator's transitions. */
internal class NoLoOrUbiModeFlow(private val configurator: ModeStateFlowFactory) :
    suspend (FlowCollector<StateTransition>, Throwable?) -> Unit {
    /**
     * Emits engine transitions for the configured mode flow.
     *
     * @param emitter Flow collector receiving engine state transitions.
     * @param cause Error that ended the upstream flow, or null when it completed.
     */
    override suspend operator fun invoke(
        emitter: FlowCollector<StateTransition>,
        cause: Throwable?,
    ) {
        // The cause is not inspected; any upstream error is handled the same way, by switching to
        // the configurator's transitions.
        emitter.emitAll(configurator.stateChanger.events)
    }
}
