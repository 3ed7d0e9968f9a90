/*
 * Plays back a recorded sensor stream whenever the playback state becomes Playing. run collects
 * the state on the IO dispatcher. Each Playing value starts awaitPlayback, which gets the stream
 * from the provider, hands it to the sink and may wait for completion. Whatever the outcome, the
 * state is set back to Idle. Failures are logged and emitted on a shared flow.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DispatcherProvider2
import app.sensor.InternalEngineConfiguration
import app.sensor.LogDispatcher
import app.sensor.Marker3
import app.sensor.SensorPlaybackRunner
import app.sensor.TimeProvider2
import app.sensor.Token
import android.net.Uri
import sensorengine.SensorPlayback as PlaybackApi
import sensorengine.PlaybackState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class SensorPlayback(
    private val playbackSink: Marker3,
    private val playbackStreamProvider: Token,
    private val dispatcherProvider: DispatcherProvider2,
    private val timeProvider: TimeProvider2,
    sensorEngineConfiguration: InternalEngineConfiguration,
) : PlaybackApi, SensorPlaybackRunner {
    private val mutableState = MutableStateFlow<PlaybackState>(PlaybackState.Idle)
    override val state: Flow<PlaybackState> =
        mutableState.asStateFlow()

    /**
     * With no replay and no subscribers, emit returns without delivering the error.
     */
    private val failures = MutableSharedFlow<Throwable>().also { it.asSharedFlow() }

    private suspend fun awaitPlayback() {
        // Stays null if getSensorPlaybackStream throws, so the logs then record the string "null".
        var uri: Uri? = null
        try {
            val statusStream = playbackStreamProvider.getSensorPlaybackStream()
            uri = statusStream.uri
            playbackSink.startPlayback(statusStream)
            // Without a first sample time there is no wait, so playback ends and the state returns
            // to Idle right after startPlayback.
            statusStream.firstSampleTimeNs?.let {
                playbackSink.waitForCompletionAfterRecording(
                    timeProvider.nanoTime,
                    it
                )
            }
        } catch (e: CancellationException) {
            // Cancellation comes from collectLatest receiving a newer state or from the scope of
            // run being cancelled.
            val payload = mapOf("uri" to uri.toString())
            LogDispatcher.instance.logVerbose(javaClass.simpleName, "playback cancelled", payload, null)
        } catch (e: Throwable) {
            val payload = mapOf("file_uri" to uri.toString())
            LogDispatcher.instance.logWarning(
                javaClass.simpleName,
                "Sensor Playback failure",
                payload,
                e
            )
            failures.emit(e)
        } finally {
            val payload = mapOf("uri" to uri.toString())
            LogDispatcher.instance.logVerbose(javaClass.simpleName, "playback stopped", payload, null)
            // The reset happens on success, failure and cancellation alike, so a finished playback
            // never leaves the state at Playing.
            mutableState.value = PlaybackState.Idle
        }
    }

    /**
     * A StateFlow collection never completes, so run returns only when it is cancelled.
     */
    override suspend fun run() = withContext(dispatcherProvider.ioDispatcher) {
        // collectLatest cancels a running awaitPlayback as soon as a new distinct state arrives.
        state.collectLatest {
            when (it) {
                is PlaybackState.Playing -> awaitPlayback()

                else -> {}
            }
        }
    }
}
