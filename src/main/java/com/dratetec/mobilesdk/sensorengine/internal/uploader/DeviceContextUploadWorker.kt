/*
 * Runs as a WorkManager coroutine job that asks the sensor engine's event API to upload only the
 * DeviceContextData table. The engine is read from SensorEngineHolder each time the job runs, and
 * if it is missing the job logs that and still reports success. Cancellation ends in a retry, and
 * any other exception ends in a failure.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import engine.SensorEngineHolder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.supervisorScope
import app.sensor.LogDispatcher

internal class DeviceContextUploadWorker(context: Context,params: WorkerParameters): CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        return supervisorScope {
            try {
                LogDispatcher.logVerbose(this::class.java.simpleName, "Device context upload started.", emptyMap(), null)
                val sensorEngine = SensorEngineHolder.component
                if (sensorEngine == null) {
                    LogDispatcher.logDebug(SensorEngineHolder::class.java.simpleName, "Sensor engine has not been initialized", emptyMap(), null)
                }
                // Every link of this chain is null-safe, so a missing engine, provider or API
                // skips the upload without throwing and the job falls through to success.
                sensorEngine?.eventApiProvider?.get()?.uploadTables(arrayOf("DeviceContextData"))
                Result.success()
            } catch (e: CancellationException) {
                LogDispatcher.logVerbose(this::class.java.simpleName,
                    "Cancellation error in device context upload.", emptyMap(), e
                )
                // This branch sits before the general Exception branch because coroutine
                // cancellation on the JVM is this exception type. Returning retry asks WorkManager
                // to schedule the job again.
                Result.retry()
            } catch (e: Exception) {
                LogDispatcher.logWarning(this::class.java.simpleName, "Error in device context upload.", emptyMap(), e)
                Result.failure()
            }
        }
    }
}
