/*
 * Runs as a WorkManager coroutine job that asks the sensor engine's event API to upload all tables
 * in one call. The engine comes from SensorEngineHolder when the job runs. If the engine is
 * missing, the null-safe chain skips the upload and the job still reports success.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import engine.SensorEngineHolder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.supervisorScope
import app.sensor.LogDispatcher

internal class UploadWorker(context: Context, params: WorkerParameters): CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return supervisorScope {
            try {
                LogDispatcher.logVerbose(this::class.java.simpleName, "Upload worker started", emptyMap(), null)
                val sensorEngine = SensorEngineHolder.component
                if (sensorEngine == null) {
                    LogDispatcher.logDebug(SensorEngineHolder::class.java.simpleName, "Sensor engine has not been initialized", emptyMap(), null)
                }
                sensorEngine?.eventApiProvider?.get()?.uploadAllTables()
                Result.success()
            } catch (e: CancellationException) {
                LogDispatcher.logVerbose(this::class.java.simpleName,"Cancellation error in upload worker", emptyMap(), e)
                // Unlike the device context worker, cancellation here also ends as failure.
                // WorkManager therefore does not rerun this work because of it.
                Result.failure()
            } catch (e: Exception) {
                LogDispatcher.logWarning(this::class.java.simpleName, "Error in upload worker", emptyMap(), e)
                Result.failure()
            }
        }
    }
}
