/*
 * Stamps each incoming payload with the current epoch time and pushes it into a bounded shared
 * flow. run() watches the recording state on the IO dispatcher and calls awaitRecording each time
 * that state is Recording. awaitRecording logs its outcome, reports any non-cancellation error on
 * failureFlow and always sets the state back to Idle.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.net.Uri
import sensorengine.RecordState
import sensorengine.SensorRecorder
import app.sensor.DispatcherProvider2
import app.sensor.InternalEngineConfiguration
import app.sensor.LogDispatcher
import app.sensor.PayloadSink
import app.sensor.EmptySensorMarker
import app.sensor.SensorRecorderRunner
import app.sensor.TimeProvider2
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class SensorRecorderImpl(
    private val recorderStreamProvider: EmptySensorMarker,
    private val dispatcherProvider: DispatcherProvider2,
    private val timeProvider: TimeProvider2,
    sensorEngineConfiguration: InternalEngineConfiguration
) : SensorRecorder,
    PayloadSink,
    SensorRecorderRunner {

    /**
     * Starts as Idle; a StateFlow drops a value equal to the current one, so setting Recording
     * twice in a row triggers only one pass in run().
     */
    private val recordingState = MutableStateFlow<RecordState>(RecordState.Idle)
    override val state: StateFlow<RecordState> = recordingState.asStateFlow()

    /**
     * Has no replay or buffer, so an emit with no subscribers is dropped, and with subscribers it
     * suspends until each one has received it.
     */
    private val failureFlow: MutableSharedFlow<Throwable> = MutableSharedFlow()

    init {
        // Read-only view of the failures; the result is not kept.
        failureFlow.asSharedFlow()
    }

    /**
     * Has no replay, so records sent while no one collects are not kept; once 4096 are waiting, a
     * new record evicts the oldest and tryEmit does not fail.
     */
    private val recordedDataChannel = MutableSharedFlow<RecordedData>(
        extraBufferCapacity = 4096,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun send(data: Payload) {
        recordedDataChannel.tryEmit(
            RecordedData(
                timeProvider.epochMillis,
                data
            )
        )
    }

    private suspend fun awaitRecording(
        recorder: SensorRecorderImpl,
    ) = run {
        val uri: Uri? = null
        try {
            // No recording target is resolved, so this always fails.
            uri!!
        } catch (ce: CancellationException) {
            LogDispatcher.logVerbose(
                recorder::class.java.simpleName,
                "record cancelled",
                mapOf("uri" to uri.toString())
            )
        } catch (throwable: Throwable) {
            LogDispatcher.logWarning(
                recorder::class.java.simpleName,
                "Sensor Recording failure",
                mapOf("file_uri" to uri.toString()),
                throwable
            )
            // The null assertion's NullPointerException reaches this branch, so each pass logs a
            // warning and emits here.
            recorder.failureFlow.emit(throwable)
        } finally {
            LogDispatcher.logVerbose(
                recorder::class.java.simpleName,
                "record stopped",
                mapOf("uri" to uri.toString())
            )
            // Resetting to Idle emits a new state, so run() waits for the next Recording value.
            recorder.recordingState.value = RecordState.Idle
        }
    }

    override suspend fun run() = withContext(dispatcherProvider.getIoDispatcher()) {
        // collectLatest cancels a running awaitRecording when the state changes before it ends.
        state.collectLatest {
            if (it is RecordState.Recording) {
                awaitRecording(
                    this@SensorRecorderImpl
                )
            }
        }
    }
}
