/*
 * Sends each tuple-carrying item to the tuple handler as a side effect and passes every item
 * through unchanged, ignoring the state.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseProcessor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.CoroutineScope

class TupleEmitter(
    private val tupleSink: TupleHandler,
    coroutineScope: CoroutineScope,
) : BaseProcessor<FilterEngineConfig>(coroutineScope) {
    override suspend fun process(state: FilterEngineConfig, data: BaseData): BaseData? = emitTuple(data)

    private suspend fun emitTuple(data: BaseData): BaseData? {
        if (data is TupleSource) {
            val tuple = data.tuple
            tupleSink.handleTuple(tuple)
        }
        // Always returns the input, so this step never drops data.
        return data
    }
}
