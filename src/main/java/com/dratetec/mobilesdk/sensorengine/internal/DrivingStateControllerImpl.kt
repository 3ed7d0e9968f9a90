/*
 * Brackets each drive by pausing uploads and injecting trip events into the sensor data stream.
 * run collects the session's states on the main dispatcher and hands each one to
 * handleStateChange, which acts on the state's transition trigger. START_DRIVE pauses the uploader
 * and tick uploads; END_DRIVE rotates the tick file and resumes them. sendTripEvent builds the
 * event through the last buffered source in the hub's current main states and sends it to that
 * same source's channel.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CollectorLifecycle
import app.sensor.ConfiguredState
import app.sensor.DispatcherProvider2
import app.sensor.DrivingStateController
import app.sensor.Flushable
import app.sensor.BufferedSensorSource
import app.sensor.LogDispatcher
import app.sensor.SensorSession
import app.sensor.SensorStateHub
import app.sensor.SuspendTaskRunner
import app.sensor.TickFileRotator
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import kotlinx.coroutines.withContext

internal class DrivingStateControllerImpl(
    private val recordingManager: SensorSession,
    private val collectorManager: SensorStateHub,
    private val uploaderScheduler: SuspendTaskRunner,
    private val heartbeatUploadScheduler: Flushable,
    private val tickUploadScheduler: CollectorLifecycle,
    private val dispatcherProvider: DispatcherProvider2,
    private val tickFileRotator: TickFileRotator
) : DrivingStateController {
    /**
     * Suspends for as long as the session flow runs; collect handles one state at a time, so an
     * END_DRIVE is never handled while the START_DRIVE before it is still running.
     */
    override suspend fun run() = withContext(dispatcherProvider.getMainDispatcher()) {
        recordingManager.getFlow().collect(::handleStateChange)
    }

    private suspend fun handleStateChange(state: ConfiguredState) {
        // Any failure, including an empty source list in sendTripEvent, is logged and the next
        // state is still handled; later steps in the same branch are skipped, except that drive
        // end still rotates, resumes uploads and flushes heartbeats.
        runCatching {
            when (state.stateConfigParams.stateTransition.uploaderSchedulerTrigger) {
                TransitionEffect.START_DRIVE -> {
                    uploaderScheduler.pause()
                    tickUploadScheduler.pause()

                    sendTripEvent(ClientEventData.Companion.Type.TripStarted)
                }

                TransitionEffect.END_DRIVE -> {
                    LogDispatcher.instance.logError(this::class.java.simpleName, "Upload at drive end", emptyMap(), null)
                    // The finally block runs even when the TripEnded send throws, so uploads
                    // paused at drive start still resume; if one of its calls throws, the calls
                    // after it are skipped.
                    try {
                        sendTripEvent(ClientEventData.Companion.Type.TripEnded)
                    } finally {
                        tickFileRotator.rotate()
                        uploaderScheduler.resume()
                        heartbeatUploadScheduler.flush()
                        tickUploadScheduler.resume()
                    }
                }

                TransitionEffect.NO_CHANGE -> {}
            }
        }.onFailure {
            LogDispatcher.instance.logWarning(this::class.java.simpleName, "Driving state controller failure", emptyMap(), it)
        }
    }

    private suspend fun sendTripEvent(type: ClientEventData.Companion.Type) {
        // Reads a snapshot of the main states; with no buffered source present, last() throws
        // NoSuchElementException, and a factory result that is not BaseData throws
        // ClassCastException.
        val sources = collectorManager.mainStates.value.filterIsInstance<BufferedSensorSource>()

        val dataFlow = sources.last().let {
            it.factory.createEvent(type) as BaseData
        }

        @Suppress("UNCHECKED_CAST")
        (sources.last() as BufferedSensorSource)
            .channel.send(
                dataFlow
            )
    }
}
