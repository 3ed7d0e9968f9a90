/*
 * Builds the timeout flow for one configuration. The start and each input item restart
 * processor.awaitTimeout, and mapLatest cancels a pending wait when newer input arrives. So only a
 * wait that no newer input interrupts completes and emits its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateTimeoutConfiguration
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.Flow

// flatMapLatest body of StateTimeoutCollector: without a configuration it suspends until cancelled,
// otherwise it emits the timeout flow built for that configuration.
internal class StateTimeoutFlatMapLatest(
    private val processor: StateTimeoutCollector,
    private val input: Flow<*>
) : suspend (FlowCollector<Any?>, StateTimeoutConfiguration?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, config: StateTimeoutConfiguration?) {
        if (config == null) {
            // awaitCancellation never returns normally, so the code below only runs with a
            // non-null config.
            awaitCancellation()
        }
        val timeoutFlow = input
            .map { StateTimeoutCollector.ResetReason.DATA_RESET }
            .onStart { emit(StateTimeoutCollector.ResetReason.CONFIG_CHANGE) }
            .mapLatest { processor.awaitTimeout(config) }
        collector.emitAll(timeoutFlow)
    }
}
