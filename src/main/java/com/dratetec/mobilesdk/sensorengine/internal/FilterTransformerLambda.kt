/*
 * Produces a flow that forwards raw sensor data downstream while, alongside it, tuples from a
 * channel are fed into the filter processor, each of the three jobs running concurrently in the
 * producer scope.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collect
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

internal class FilterTransformerLambda(
    private val source: Flow<BaseData>,
    private val processor: FilterEngineProcessor,
    private val tupleChannel: Channel<Tuple>
) : suspend (ProducerScope<BaseData>) -> Unit {
    override suspend fun invoke(
        producerScope: ProducerScope<BaseData>
    ) {
        // Keeps the processor's config flow collected in a separate coroutine for as long as the
        // producer runs.
        producerScope.launch { processor.configFlow.collect() }
        producerScope.launch {
            var tupleFlow: Flow<Tuple> = tupleChannel.receiveAsFlow()
            val delayConfig = processor.delayUntilStartConfig
            val stateChangeFilter = TupleFilters.nonStateChangeFilter
            // Wrap the tuple flow only when a start delay is configured
            if (delayConfig.maxDelayMillis > 0) {
                // The observer republishes tuples through its own channel flow; with no delay set,
                // tuples reach the processor directly.
                tupleFlow = RecordingStateObserver(tupleFlow, delayConfig).let { observer -> channelFlow { observer.observe(this) } }
            }
            tupleFlow.collect { tuple ->
                val cfg = processor.configuration.value
                processor.processTuple(tuple, cfg)
            }
        }
        // Runs until the source completes, suspending whenever the producer's buffer is full.
        source.collect { producerScope.send(it) }
    }
}
