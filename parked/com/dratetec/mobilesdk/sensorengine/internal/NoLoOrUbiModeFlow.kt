package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateTransition
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Error fallback of the no-LO-or-UBI mode flow: emits the configurator's transitions instead. */
internal class NoLoOrUbiModeFlow(private val configurator: ModeConfiguratorImpl) {
    /**
     * Emits engine transitions for the configured mode flow.
     *
     * @param emitter Flow collector receiving engine state transitions.
     * @param cause Error that ended the upstream flow.
     */
    suspend operator fun invoke(
        emitter: FlowCollector<StateTransition>,
        cause: Throwable,
    ) {
        // The cause is not inspected; any upstream error is handled the same way, by switching to
        // the configurator's transitions.
        emitter.emitAll(configurator.transitionSource.transitions())
    }
}
