/*
 * Forwards hard-brake events from the sensor engine's event stream to at most one listener at a
 * time. setListener starts a collecting coroutine in the injected scope, swaps it in as the
 * current job, and cancels whichever job it replaced. Each sensor event is converted to a
 * HardBrakeEvent before delivery. A failed conversion or a throwing listener is logged and that
 * event is skipped, so collection continues.
 */
package com.talvario.sdk.hardbrake

import sensorengine.HardBrakeDetector as HardBrakeDetector2
import sensorengine.HardBrakeSensorEvent

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope

import java.util.Date
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HardBrakeDetectorImpl(
    private val sensorEngineHardBrakeDetector: HardBrakeDetector2,
    @GlobalScope private val scope: CoroutineScope
) : HardBrakeDetector() {
    /**
     * Job collecting for the current listener; null when none is set.
     */
    private val pendingJob = AtomicReference<Job?>(null)

    override fun setListener(listener: HardBrakeEventListener?) {
        val job = if (listener != null) {
            scope.launch {
                collectEvents(listener)
            }
        } else {
            // Passing null starts nothing, so the swap below only cancels the running collection.
            null
        }

        // getAndSet makes each call cancel exactly the job it displaced, even when calls race.
        val prevJob = pendingJob.getAndSet(job)
        prevJob?.cancel()
    }

    private suspend fun collectEvents(listener: HardBrakeEventListener): Unit =
        sensorEngineHardBrakeDetector.events().collect { sensorEvent ->
            runCatching {
                // A missing identifier throws IllegalArgumentException here; it is logged and the
                // event is dropped.
                toHardBrakeEvent(sensorEvent)
            }.onFailure { error ->
                CLog.e(TAG, "Invalid event", error)
            }.onSuccess { event ->
                runCatching {
                    listener.onHardBrake(event)
                }.onFailure { error ->
                    CLog.e(TAG, "onHardBrake failed", error)
                }
            }
        }

    private fun toHardBrakeEvent(event: HardBrakeSensorEvent): HardBrakeEvent =
        HardBrakeEvent(
            Date(event.timestamp.toInstant().toEpochMilli()),
            requireNotNull(event.identifier) { "Missing identifier" }
        )

    companion object {
        private const val TAG = "HardBrakeDetector"
    }
}
