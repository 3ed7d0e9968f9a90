/*
 * Drives starting and stopping of RecordingService through a small state machine guarded by one
 * lock. start acts at once only from INITIALIZED and pause only from PAUSED; start in STOPPED and
 * pause in STARTED record a pending action instead. resume and stopAll reset the state, start the
 * retry lifecycle, carry out a matching pending action and then clear it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.sensor.Lifecycle2
import app.sensor.SensorLifecycle2
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingService

/**
 * RecordingServiceController
 *
 * This class is what start/stops [RecordingService]. It starts the [RecordingService] with a retry if something goes wrong.
 *
 * @property context to start the service with
 * @property serviceStartRetry used to start the service again if it fails.
 */
internal class RecordingServiceController(
    private val context: Context,
    private val serviceStartRetry: Lifecycle2
) : SensorLifecycle2 {

    private enum class ControllerState {
        INITIALIZED,
        PAUSED,
        STOPPED,
        STARTED
    }

    /**
     * Guards state and pendingAction; every public method holds it for its whole body, so
     * transitions never interleave.
     */
    private val lock = Any()
    private var state = ControllerState.INITIALIZED
    /**
     * A pending action that does not match the next resume or stopAll is cleared without effect,
     * e.g. a pending STOP is dropped by resume.
     */
    private var pendingAction: PendingAction? = null

    private enum class PendingAction {
        STOP,
        START
    }

    private val serviceIntent by lazy {
        Intent(
            context,
            RecordingService::class.java
        )
    }

    override fun pause() {
        synchronized(lock) {
            when (state) {
                ControllerState.PAUSED -> {
                    state = ControllerState.STOPPED
                    context.stopService(serviceIntent)
                }
                // Example: start from INITIALIZED moves to STARTED; pause then only records STOP,
                // and the service stops when stopAll later runs.
                ControllerState.STARTED -> pendingAction = PendingAction.STOP
                ControllerState.INITIALIZED,
                ControllerState.STOPPED -> {
                    // Do nothing
                }
            }
        }
    }

    override fun resume() {
        synchronized(lock) {
            // Resetting before the pending check means that, with nothing pending, the next start
            // call launches the service directly.
            state = ControllerState.INITIALIZED
            serviceStartRetry.start()
            if (pendingAction == PendingAction.START) {
                state = ControllerState.STARTED
                try {
                    ContextCompat.startForegroundService(context, serviceIntent)
                } catch (e: Throwable) {
                    state = ControllerState.INITIALIZED
                    serviceStartRetry.stop()
                }
            }
            pendingAction = null
        }
    }

    override fun stopAll() {
        synchronized(lock) {
            state = ControllerState.PAUSED
            serviceStartRetry.start()
            if (pendingAction == PendingAction.STOP) {
                state = ControllerState.STOPPED
                context.stopService(serviceIntent)
            }
            pendingAction = null
        }
    }

    override fun start() {
        synchronized(lock) {
            when (state) {
                ControllerState.INITIALIZED -> {
                    state = ControllerState.STARTED
                    try {
                        ContextCompat.startForegroundService(context, serviceIntent)
                    } catch (e: Throwable) {
                        state = ControllerState.INITIALIZED
                        serviceStartRetry.stop()
                    }
                }
                ControllerState.STOPPED -> pendingAction = PendingAction.START

                ControllerState.STARTED,
                ControllerState.PAUSED -> {
                    // Do nothing
                }
            }
        }
    }
}
