/*
 * Drives tick uploads through a single WorkManager unique work name and serializes every lifecycle
 * call with one mutex. start and resume enqueue a network-bound upload at once. pause swaps in a
 * coroutine that re-enqueues hourly, and stop cancels both that coroutine and any pending work.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.sync.Mutex
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.sensor.CollectorLifecycle
import app.sensor.LogDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.TickUploadWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Schedules tick uploads through [WorkManager], either right away or hourly, and cancels pending
 * uploads.
 */
internal class TickUploadSchedulerImpl(
    private val workManager: WorkManager,
    private val coroutineScope: CoroutineScope,
) : CollectorLifecycle {
    /**
     * Guards uploadJob so that a cancel-and-replace in one lifecycle call cannot interleave with
     * another. The enqueue inside the hourly coroutine runs outside this lock.
     */
    private val mutex = Mutex()

    /**
     * Hourly coroutine set by pause. It is null whenever no periodic enqueueing is active, and
     * start leaves it untouched.
     */
    private var uploadJob: Job? = null

    /** Enqueues a tick upload. */
    override suspend fun start() {
        mutex.withLock { enqueueUploadWorker() }
    }

    /** Cancels scheduled tick upload work. */
    override suspend fun stop() {
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null
            // The name must match the one used in enqueueUploadWorker, or the pending upload would
            // survive stop.
            workManager.cancelUniqueWork("TickUploadWorker")
        }
    }

    /** Replaces any running hourly job with one that enqueues an upload every hour. */
    override suspend fun pause() {
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null

            uploadJob =
                coroutineScope.launch {
                    // Both delays are UPLOAD_INTERVAL_MILLIS, 3,600,000 ms, so the first enqueue
                    // comes an hour after pause, not immediately.
                    runPeriodic(
                        initialDelayMs = UPLOAD_INTERVAL_MILLIS,
                        periodMs = UPLOAD_INTERVAL_MILLIS,
                    ) {
                        enqueueUploadWorker()
                    }
                }
        }
    }

    /** Stops the hourly job and enqueues an upload right away. */
    override suspend fun resume() = mutex.withLock {
        uploadJob?.cancel()
        uploadJob = null
        enqueueUploadWorker()
    }

    private fun enqueueUploadWorker() {
        // Each request waits 5 seconds and needs a connected network. On retry it backs off
        // exponentially, starting from 1 minute.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val workRequest =
            OneTimeWorkRequestBuilder<TickUploadWorker>()
                .setConstraints(constraints)
                .setInitialDelay(
                    5,
                    TimeUnit.SECONDS,
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                .build()
        LogDispatcher.logDebug(
            TickUploadSchedulerImpl::class.java.simpleName,
            "enqueue tick upload worker",
            mapOf("workRequest" to workRequest.id.toString()),
            null,
        )
        // REPLACE drops any still-pending upload under this name, so repeated start, resume or
        // hourly calls leave at most one queued.
        workManager.enqueueUniqueWork(
            "TickUploadWorker",
            ExistingWorkPolicy.REPLACE,
            workRequest,
        )
    }

    private companion object {
        val UPLOAD_INTERVAL_MILLIS: Long = TimeUnit.HOURS.toMillis(1)
    }
}
