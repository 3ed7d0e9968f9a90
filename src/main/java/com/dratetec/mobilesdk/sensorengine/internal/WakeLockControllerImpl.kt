/*
 * Keeps a partial wakelock in step with the session's configured states. flush collects the
 * session flow, acquiring the lock while a state is wakeful and releasing it otherwise. The lock
 * is released whenever collection ends, and failures to acquire or release it are logged, not
 * thrown.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import app.sensor.Flusher
import app.sensor.LogDispatcher
import app.sensor.SensorSession
import android.os.PowerManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// Longest single hold of the wakelock: 8 hours.
private const val WAKELOCK_DURATION = 28_800_000L

internal class WakeLockControllerImpl(
    private val recordingManager: SensorSession,
    powerManager: PowerManager
) : Flusher {

    private val wakeLock: PowerManager.WakeLock = powerManager
        .newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            WakeLockControllerImpl::class.java.simpleName
        )

    /**
     * Suspends for as long as the session flow runs and returns only once that flow completes,
     * fails or is cancelled.
     */
    override suspend fun flush() {
        try {
            recordingManager.getFlow()
                .onEach(::checkForWakeFulState)
                .collect()
        } catch (th: Throwable) {
            // Cancellation is the usual way collection ends, so only other failures are logged. No
            // failure is rethrown.
            if (th !is CancellationException) {
                LogDispatcher.logInfo(javaClass.simpleName,
                                      "Wakelock controller failure",
                                      emptyMap(),
                                      th)
            }
        } finally {
            // Releasing in finally keeps the lock from outliving the collection, however it ended.
            releaseWakeLock()
        }
    }

    private fun checkForWakeFulState(state: ConfiguredState) {
        if (state.isWakeful) {
            runCatching {
                // Acquiring only when the lock isn't held means repeated wakeful states don't
                // re-acquire it. The timeout bounds each hold.
                if (!wakeLock.isHeld) {
                    wakeLock.acquire(WAKELOCK_DURATION)
                }
            }.onFailure { throwable ->
                LogDispatcher.logWarning(
                    WakeLockControllerImpl::class.java.simpleName,
                    "Failure acquiring wakelock",
                    emptyMap(),
                    throwable
                )
            }
        } else {
            releaseWakeLock()
        }
    }

    private fun releaseWakeLock() {
        runCatching {
            // The release is attempted only while the lock is held, and runCatching logs any
            // failure instead of letting it escape into flush.
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        }.onFailure { throwable ->
            LogDispatcher.logWarning(
                WakeLockControllerImpl::class.java.simpleName,
                "Failure releasing wakelock",
                emptyMap(),
                throwable
            )
        }
    }
}
