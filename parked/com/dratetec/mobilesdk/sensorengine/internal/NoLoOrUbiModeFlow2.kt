package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateInput
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Continues with the configurator's state flow.
class NoLoOrUbiModeFlow2(
    val configurator: ModeConfiguratorImpl
): suspend (FlowCollector<StateInput>, Throwable?) -> Unit {
    /**
     * The cause is ignored: whether upstream finished normally or with an error, collection
     * continues with every state from the configurator's source.
     */
    override suspend fun invoke(
        collector: FlowCollector<StateInput>,
        cause: Throwable?
    ) {
        return collector.emitAll(
            this.configurator.stateSource.states()
        )
    }

}
