package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.Flushable
import app.sensor.LogDispatcher
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.c_2
import androidx.work.m_2
import androidx.work.q_2
import com.dratetec.mobilesdk.sensorengine.internal.heartbeatuploader.HeartbeatUploadWorker
import com.dratetec.mobilesdk.sensorengine.internal.uploader.DeviceContextUploadWorker
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

/**
 * Both workers are always scheduled and cancelled together, under one mutex.
 */
internal class HeartbeatUploadSchedulerImpl(private val workManager: q_2) : Flushable {
    private val mutex: Mutex = Mutex()

    override suspend fun scheduleUpload() {
        // The lock stops a cancel from interleaving between the two enqueues.
        mutex.withLock {
            enqueueUploadWorkers()
        }
    }

    override suspend fun cancelPendingUpload() {
        mutex.withLock {
            // These names must stay identical to the unique names used in enqueueUploadWorkers, or
            // cancel misses the work.
            workManager.a("HeartbeatUploadWorker")
            workManager.a("DeviceContextUploadWorker")
        }
    }

    /**
     * This takes no lock itself. Callers outside scheduleUpload are not serialized with cancel.
     */
    fun enqueueUploadWorkers() {
        val constraintsBuilder = c_2.a_2()
        // Uploads run only with a connected network.
        constraintsBuilder.c = NetworkType.CONNECTED
        val constraints = c_2(constraintsBuilder)

        val uploader = m_2.a_2(HeartbeatUploadWorker::class.java)
            .f(constraints)
            .e(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES)
            .b()

        val workRequestUri = uploader.a
        LogDispatcher.logError(HeartbeatUploadSchedulerImpl::class.java.simpleName, "Enqueue heartbeat upload worker work request.",
            mapOf("workRequest" to workRequestUri.toString()), null)

        // REPLACE drops any pending heartbeat request, so repeated scheduling keeps one.
        workManager.c("HeartbeatUploadWorker", ExistingWorkPolicy.REPLACE, uploader)

        val deviceUploader = m_2.a_2(DeviceContextUploadWorker::class.java)
            .f(constraints)
            .e(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES)
            .b()

        val deviceWorRequestUri = deviceUploader.a
        LogDispatcher.logError(HeartbeatUploadSchedulerImpl::class.java.simpleName, "Enqueue device context upload worker work request.",
            mapOf("workRequest" to deviceWorRequestUri.toString()), null)

        // As above, only the newest device context request survives.
        workManager.c("DeviceContextUploadWorker", ExistingWorkPolicy.REPLACE, deviceUploader)
    }
}
