/*
 * Exposes a read-only shared flow of display state with no replay and one buffer slot. While
 * collectors are present, an emission beyond that slot suspends until they take it.
 */
package app.sensor

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

class DisplayEventSource(private val converter: DisplayConverter) : UpdateSource {
    private val eventChannel = MutableSharedFlow<DisplayStateInfo>(0, 1, BufferOverflow.SUSPEND)

    override fun getFlow(): Flow<DisplayStateInfo> = eventChannel.asSharedFlow()
}
