/*
 * Hands every caller the same shared flow whatever the request. The flow has no replay and a
 * one-slot buffer, and emitters suspend while that slot is full.
 */
package app.sensor

import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class GeofenceEventSource(
    val converter: RecordedEventMapper
) : GeofenceSource {

    val flow = MutableSharedFlow<EngineState>(0, 1, BufferOverflow.SUSPEND)

    override fun observeGeofences(request: GeofencingRequest): Flow<EngineState> {
        return flow
    }
}
