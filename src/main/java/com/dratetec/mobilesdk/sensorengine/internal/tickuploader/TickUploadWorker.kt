package com.dratetec.mobilesdk.sensorengine.internal.tickuploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import engine.SensorEngineHolder
import kotlinx.coroutines.supervisorScope
import app.sensor.LogDispatcher
import java.util.concurrent.CancellationException

/**
 * Worker class responsible for uploading tick files from the file system.
 * This class extends [CoroutineWorker] and delegates the upload to the session uploader.
 *
 * @param context The [Context] of the application.
 * @param params The parameters for the worker.
 */
internal class TickUploadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Main task of the worker, used to upload tick files through the session uploader.
     *
     * @return [Result] of the worker's execution. It can be:
     * - `Result.success()` if the upload succeeds.
     * - `Result.failure()` if the upload is cancelled.
     * - `Result.retry()` if the upload fails with any other error.
     */
    override suspend fun doWork(): Result = supervisorScope {
        try {
            LogDispatcher.logError(this.javaClass.simpleName, "Tick Upload worker started", emptyMap(), null)
            // An uninitialized engine or a null uploader makes the worker return success without
            // uploading, so no retry is scheduled.
            val engine = SensorEngineHolder.component
            if (engine == null) {
                LogDispatcher.logDebug(
                    SensorEngineHolder::class.java.simpleName,
                    "Sensor engine has not been initialized",
                    emptyMap(),
                    null
                )
            }
            engine?.apply {
                // Call the upload method
                sessionUploaderProvider.get()?.onStart()
            }
            Result.success()
        } catch (e: CancellationException) {
            // This catch precedes the Exception catch because CancellationException is an
            // Exception subclass; cancellation yields failure, any other error yields retry.
            LogDispatcher.logError(this.javaClass.simpleName, "Cancellation error in tick upload worker", emptyMap(), e)
            Result.failure()
        } catch (e: Exception) {
            LogDispatcher.logWarning(this.javaClass.simpleName, "Error in tick upload worker", emptyMap(), e)
            // Retry lets WorkManager reschedule the upload under its backoff policy.
            Result.retry()
        }
    }
}
