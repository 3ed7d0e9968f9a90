package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PayloadSink
import app.sensor.RecordedLocationMapper
import app.sensor.SensorFlowSource
import app.sensor.SensorSample
import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Decorator for [SensorFlowSource] that intercepts [observeWith] to forward each
 * emitted location to [recorderSink] before passing it downstream.
 *
 * All other methods delegate unchanged to [delegate].
 *
 * The [recorderSink] receives the value built via [converter], not the raw location.
 */
class SpyingLocationManager(
    private val delegate: SensorFlowSource,
    private val recorderSink: PayloadSink,
    private val converter: RecordedLocationMapper,
) : SensorFlowSource {

    /**
     * Passed through without recording; only observeWith emissions reach the sink.
     */
    override fun observeAll(): Flow<Location> = delegate.observeAll()

    override fun observeFor(sample: SensorSample): Flow<Location> = delegate.observeFor(sample)

    /**
     * The sink call runs inside onEach before each value reaches the downstream collector, so a
     * slow or throwing sink delays or fails the whole flow.
     */
    override fun observeWith(sample: SensorSample): Flow<Location> =
        delegate.observeWith(sample).onEach { emitted ->
            recorderSink.send(converter.toRecordedLocation(emitted))
        }
}
