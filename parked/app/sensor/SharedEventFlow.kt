package app.sensor

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

class SharedEventFlow(
    private val converter: RecordedLocationMapper2
) : SensorFlowSource {

    /**
     * No replay, so late subscribers miss past states; one buffered slot, and emitters suspend
     * when that slot is full rather than dropping states.
     */
    private val events = MutableSharedFlow<SensorState>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.SUSPEND
        )

    override fun observeAll(): Flow<SensorState> =
        events.toReadOnly()

    /**
     * The sample argument is ignored; every observer receives the same unfiltered stream.
     */
    override fun observeFor(sensorSample: SensorSample): Flow<SensorState> =
        events.toReadOnly()

    override fun observeWith(sensorSample: SensorSample): Flow<SensorState> =
        events.toReadOnly()
}
