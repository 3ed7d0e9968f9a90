package app.sensor

import kotlinx.coroutines.flow.asSharedFlow
import app.veldato.Mutexes
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

class DisplayEventSource(private val converter: DisplayConverter) : UpdateSource {
    /**
     * No replay and one buffer slot; a second emit while that slot is full suspends instead of
     * dropping.
     */
    private val eventChannel = Mutexes.mutableSharedFlow(0, 1, BufferOverflow.SUSPEND)

    override fun getFlow(): Flow<DeviceStatus> = eventChannel.asSharedFlow()
}
