/*
 * Exposes one shared flow of Location values through three observe methods, and each returns the
 * same read-only view whatever sample is passed in.
 */
package app.sensor

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import android.location.Location

class SharedEventFlow(
    private val converter: RecordedLocationMapper2
) : SensorFlowSource {

    /**
     * With no replay, a collector sees only locations emitted after it subscribes. One extra
     * buffer slot with SUSPEND overflow makes an emitter wait, rather than drop, when that slot is
     * full.
     */
    private val events = MutableSharedFlow<Location>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.SUSPEND
        )

    override fun observeAll(): Flow<Location> =
        events.asSharedFlow()

    override fun observeFor(sensorSample: SensorSample): Flow<Location> =
        events.asSharedFlow()

    override fun observeWith(sensorSample: SensorSample): Flow<Location> =
        events.asSharedFlow()
}
