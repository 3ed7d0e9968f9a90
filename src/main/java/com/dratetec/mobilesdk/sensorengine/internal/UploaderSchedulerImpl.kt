/*
 * Schedules uploads through WorkManager as one unique work named "UploadWorker" that needs a
 * connected network. start and resume enqueue it at once. pause instead launches a coroutine that
 * runs runPeriodic with UPLOAD_INTERVAL_MILLIS as both arguments to re-enqueue it. stop cancels
 * both that coroutine and the queued work. All four methods hold one mutex, so their changes to
 * hourlyJob never interleave.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.sync.Mutex
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.sensor.LogDispatcher
import app.sensor.SuspendTaskRunner
import com.dratetec.mobilesdk.sensorengine.internal.uploader.UploadWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

class UploaderSchedulerImpl(
    private val workManager: WorkManager,
    private val coroutineScope: CoroutineScope
) : SuspendTaskRunner {

    private companion object {
        val UPLOAD_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Each public method holds this lock for its whole body, so for example a pause racing a stop
     * cannot leave a live job behind.
     */
    private val mutex = Mutex()

    /**
     * Holds the periodic coroutine started by pause and is null when none is running. pause,
     * resume and stop each cancel it first, so at most one exists.
     */
    private var hourlyJob: Job? = null

    override suspend fun start() = mutex.withLock {
        enqueueUploadWorker()
    }

    override suspend fun stop(): Unit = mutex.withLock {
        hourlyJob?.cancel()
        hourlyJob = null

        // Removes any queued or running upload. The name must match the one used in
        // enqueueUploadWorker.
        workManager.cancelUniqueWork("UploadWorker")
    }

    override suspend fun pause() = mutex.withLock {
        hourlyJob?.cancel()
        hourlyJob = null

        // The earlier job was cancelled just above, so repeated pause calls do not stack periodic
        // loops.
        hourlyJob = coroutineScope.launch {
            runPeriodic(UPLOAD_INTERVAL_MILLIS, UPLOAD_INTERVAL_MILLIS) {
                enqueueUploadWorker()
            }
        }
    }

    override suspend fun resume() = mutex.withLock {
        hourlyJob?.cancel()
        hourlyJob = null

        enqueueUploadWorker()
    }

    private fun enqueueUploadWorker() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // When the worker asks for a retry, WorkManager waits one minute, then exponentially
        // longer on each later retry.
        val uploadWorkRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                1, // backoffDelay: The time that the worker should wait before restarting in case of a backoffPolicy(in minutes)
                TimeUnit.MINUTES
            )
            .build()

        LogDispatcher.logVerbose(
            UploaderSchedulerImpl::class.java.simpleName,
            "enqueue upload worker",
            mapOf(
                "workRequest" to uploadWorkRequest.workSpec.toString()
            ),
            null
        )

        // REPLACE cancels any pending work under the same name, so repeated enqueues always leave
        // a single request.
        workManager.enqueueUniqueWork(
            "UploadWorker",
            ExistingWorkPolicy.REPLACE,
            uploadWorkRequest
        )
    }
}
