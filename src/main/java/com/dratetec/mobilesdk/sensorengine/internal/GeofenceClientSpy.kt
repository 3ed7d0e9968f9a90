package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.EngineState
import app.sensor.GeofenceSource
import app.sensor.PayloadSink
import app.sensor.RecordedEventMapper
import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * [GeofenceSource] that wraps another geofence source and records mapped geofence events before
 * forwarding them to the consumer.
 */
internal class GeofenceClientSpy(
    private val delegate: GeofenceSource,
    private val recorderSink: PayloadSink,
    private val converter: RecordedEventMapper,
) : GeofenceSource {
    /**
     * Observes geofence events from the delegate source.
     *
     * @param request Geofence registration request.
     * @return Stream of engine states emitted by the delegate after event recording.
     */
    override fun observeGeofences(request: GeofencingRequest): Flow<EngineState> {
        // Recording happens before each event reaches the collector, so a failing send stops the
        // flow before that event is delivered.
        return delegate.observeGeofences(request).onEach { event ->
            recorderSink.send(converter.toRecorded(event))
        }
    }
}
