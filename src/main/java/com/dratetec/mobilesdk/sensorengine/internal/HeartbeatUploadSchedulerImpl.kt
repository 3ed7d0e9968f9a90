/*
 * Schedules two one-time WorkManager jobs, a heartbeat uploader and a device-context uploader,
 * under fixed unique names, and cancels them by those same names. flush and flushPending share one
 * Mutex, so an enqueue through flush and a cancel through flushPending never interleave. Each
 * enqueue uses REPLACE, so calling flush again swaps any pending job of that name for a fresh
 * request rather than queuing a second one.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.Flushable
import app.sensor.LogDispatcher
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.heartbeatuploader.HeartbeatUploadWorker
import com.dratetec.mobilesdk.sensorengine.internal.uploader.DeviceContextUploadWorker
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

internal class HeartbeatUploadSchedulerImpl(private val workManager: WorkManager) : Flushable {
    /**
     * Locked only by flush and flushPending. A Kotlin Mutex is not reentrant, so code run under it
     * must not call either of them again.
     */
    private val mutex: Mutex = Mutex()

    override suspend fun flush() {
        mutex.withLock {
            enqueueUploadWorkers()
        }
    }

    override suspend fun flushPending() {
        mutex.withLock {
            // These names must match the ones passed to enqueueUniqueWork below, or the cancel
            // matches no work.
            workManager.cancelUniqueWork("HeartbeatUploadWorker")
            workManager.cancelUniqueWork("DeviceContextUploadWorker")
        }
    }

    /**
     * This takes no lock itself. Callers outside flush are not serialized with cancel.
     */
    fun enqueueUploadWorkers() {
        // Both requests share this one Constraints object, so neither runs until the device has a
        // connected network.
        val constraintsBuilder = Constraints.Builder()
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
        val constraints = constraintsBuilder.build()

        // The one-minute exponential backoff applies only when the worker asks to retry, and
        // WorkManager lengthens the delay on each later attempt.
        val uploader = OneTimeWorkRequest.Builder(HeartbeatUploadWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES)
            .build()

        val workRequestUri = uploader.id
        LogDispatcher.logError(HeartbeatUploadSchedulerImpl::class.java.simpleName, "Enqueue heartbeat upload worker work request.",
            mapOf("workRequest" to workRequestUri.toString()), null)

        // REPLACE cancels any existing work under this name before the new request is queued.
        workManager.enqueueUniqueWork("HeartbeatUploadWorker", ExistingWorkPolicy.REPLACE, uploader)

        val deviceUploader = OneTimeWorkRequest.Builder(DeviceContextUploadWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES)
            .build()

        val deviceWorRequestUri = deviceUploader.id
        LogDispatcher.logError(HeartbeatUploadSchedulerImpl::class.java.simpleName, "Enqueue device context upload worker work request.",
            mapOf("workRequest" to deviceWorRequestUri.toString()), null)

        workManager.enqueueUniqueWork("DeviceContextUploadWorker", ExistingWorkPolicy.REPLACE, deviceUploader)
    }
}
