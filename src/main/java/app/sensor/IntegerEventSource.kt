/*
 * Exposes one shared integer stream read-only, and both getters return views of the same flow.
 */
package app.sensor

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

class IntegerEventSource(private val converter: PlaybackSource) :
    FlowSource5 {
    /**
     * With no replay, collectors see only later values; emit suspends once the single extra buffer
     * slot is full.
     */
    private val sharedEvents = MutableSharedFlow<Int>(0, 1, BufferOverflow.SUSPEND)

    override fun getFlow(): Flow<Int> {
        return sharedEvents.asSharedFlow()
    }

    override fun getFlowSince(since: Long): Flow<Int> {
        return sharedEvents.asSharedFlow()
    }
}
