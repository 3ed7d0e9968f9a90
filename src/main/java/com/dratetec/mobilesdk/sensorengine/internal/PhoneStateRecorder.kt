/*
 * Wraps a phone-state source so that each emitted state is converted and sent to the recorder sink
 * before collectors receive it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowSource5
import app.sensor.PayloadSink
import app.sensor.PlaybackSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

// Passes the delegate's phone states through unchanged, recording each one on the way.
internal class PhoneStateRecorder(
    private val delegate: FlowSource5,
    private val recorderSink: PayloadSink,
    private val converter: PlaybackSource,
) : FlowSource5 {

    override fun getFlow(): Flow<Int> =
        delegate.flow.onEach {
            // onEach runs this before passing the value on, so an exception from the conversion or
            // the send ends the flow.
            val phoneStates = converter.getRecordedPhoneData(it)
            recorderSink.send(phoneStates)
        }

    override fun getFlowSince(since: Long): Flow<Int> {
        // Records the same way as getFlow, but on the delegate's flow that starts from since.
        return delegate.getFlowSince(since).onEach {
            val phoneStates = converter.getRecordedPhoneData(it)
            recorderSink.send(phoneStates)
        }
    }
}
