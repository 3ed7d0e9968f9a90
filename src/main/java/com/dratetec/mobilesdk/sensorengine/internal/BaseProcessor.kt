package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * One step of a [Pipeline]: it transforms the pipeline's data flow under the configuration of type
 * C that the current state gives it (set by ProcessorConfigurator; null while the state gives
 * none, and then the data passes unchanged).
 */
abstract class BaseProcessor<C>(val scope: CoroutineScope) {
    val configuration: MutableStateFlow<C?> = MutableStateFlow(null)

    /** Handles one element under the current configuration; null drops it. */
    abstract suspend fun process(state: C, data: BaseData): BaseData?

    /** The transform the pipeline applies; by default each element goes through [process]. */
    open fun transformFlow(): (Flow<BaseData>) -> Flow<BaseData> = { upstream ->
        upstream.mapNotNull { data ->
            val state = configuration.value
            if (state == null) data else process(state, data)
        }
    }
}
