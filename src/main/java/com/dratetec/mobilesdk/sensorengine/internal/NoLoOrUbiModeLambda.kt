package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.emitAll
import app.sensor.StateTransition
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits all transitions of the transition flow into the receiving collector.
 * The throwable passed to the block is ignored.
 */
internal fun ModeStateFlowFactory.transitionFallback(): suspend FlowCollector<StateTransition>.(Throwable) -> Unit = {
    emitAll(stateChanger.events)
}
