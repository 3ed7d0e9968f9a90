/*
 * Wraps a SensorDataSource and delegates every member to it, but taps the sample stream. Each
 * batch from getSamplesSince is converted and sent to the recorder sink, then passes downstream
 * unchanged.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityRecognitionPlayback
import app.sensor.PayloadSink
import app.sensor.SensorBatch
import app.sensor.SensorDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal class RecordingActivityDataSource(
    private val delegate: SensorDataSource,
    private val recorderSink: PayloadSink,
    private val converter: ActivityRecognitionPlayback,
) : SensorDataSource by delegate {

    override fun getSamplesSince(epochMillis: Long): Flow<SensorBatch> =
        delegate.getSamplesSince(epochMillis).onEach { recorderSink.send(converter.readResult(it)) }
}
