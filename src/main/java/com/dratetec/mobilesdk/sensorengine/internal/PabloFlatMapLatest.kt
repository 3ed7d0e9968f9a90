package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * Upstream selection for the flatMapLatest in [PabloProcessor]: a null value passes
 * [sensorFlow] through; a non-null one emits a flow built from [ResponseProducer],
 * which is handed [sensorFlow].
 */
internal class PabloFlatMapLatest(
    private val processor: PabloProcessor,
    private val sensorFlow: Flow<BaseData>,
) {
    suspend fun transform(
        collector: FlowCollector<Any>,
        context: PabloProcessor.PabloFlowParams?,
    ) {
        // Each new context replaces the previous upstream, since flatMapLatest cancels the old
        // inner flow when a new value arrives.
        val upstream =
            if (context == null) {
                sensorFlow
            } else {
                // The producer receives sensorFlow, so it can build its output on top of the raw
                // stream.
                callbackFlow { PabloFlowProducer(context, processor, sensorFlow).run(this) }
            }
        collector.emitAll(upstream)
    }
}
