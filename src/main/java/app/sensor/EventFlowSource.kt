package app.sensor

import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class EventFlowSource(
    private val converter: BluetoothDataMapper
) : BluetoothWrapper {

    /**
     * No replay and one buffered slot; a second emit suspends until the first is consumed.
     */
    private val eventFlow: MutableSharedFlow<Set<NamedItem>> =
        MutableSharedFlow(0, 1, BufferOverflow.SUSPEND)

    /**
     * interval is ignored; every observer sees only events emitted after it subscribes.
     */
    override fun observeConnectedDevices(interval: Long): Flow<Set<NamedItem>> {
        return eventFlow.asSharedFlow()
    }
}
