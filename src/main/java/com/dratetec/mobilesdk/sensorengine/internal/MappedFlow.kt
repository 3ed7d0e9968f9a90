package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DisplayStateFlowMapper
import app.sensor.LogDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A single class covers both the processor path and the display-state path. The casts rely on the
 * caller passing an argument that matches kind.
 */
@Suppress("UNCHECKED_CAST")
internal class MappedFlow<S, TS, D, TD, E, TF>(
    private val source: Flow<D>,
    private val argument: Any,
    // 0 runs each value through a processor, any other value through a display state mapper
    private val kind: Int,
) : Flow<E> {
    override suspend fun collect(collector: FlowCollector<E>) {
        when (kind) {
            // Each collect wraps the source again, so every collector gets its own adapter.
            0 -> source.collect(ProcessorCollector<D>(
                collector as FlowCollector<Any?>,
                argument as BaseProcessor<Any?>
            ))
            else -> source.collect(ScreenMapCollector(
                collector as FlowCollector<Int?>,
                argument as DisplayStateFlowMapper
            ) as FlowCollector<D>)
        }
    }

    class ProcessorCollector<D>(
        val downstream: FlowCollector<Any?>,
        val processor: BaseProcessor<Any?>,
    ) : FlowCollector<D> {
        override suspend fun emit(value: D) {
            val data = value as BaseData?
            val sampled = processor.configuration.value
            // When the processor has no state yet, the value passes through unprocessed.
            val processed = if (sampled == null) {
                data
            } else {
                try {
                    // A throwing processor never ends the flow. That value is only skipped.
                    processor.process(sampled, value as BaseData)
                } catch (throwable: Throwable) {
                    // Failed values are logged and dropped
                    LogDispatcher.logWarning(processor::class.java.simpleName, "Processing failure", hashMapOf(
                        "processor" to processor::class.java.simpleName,
                        "data_type" to data!!::class.java.simpleName
                    ), throwable)
                    null
                }
            }

            // Null from the processor, or a dropped failure, emits nothing downstream.
            if (processed != null) {
                downstream.emit(processed)
            }
        }
    }
}
