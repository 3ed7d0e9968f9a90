package com.dratetec.mobilesdk.sensorengine.internal.tickuploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import engine.SensorEngineHolder
import kotlinx.coroutines.supervisorScope
import app.sensor.LogDispatcher
import java.util.concurrent.CancellationException

/**
 * Worker class responsible for purging old tick files from the file system.
 * This class extends [CoroutineWorker] and delegates the purge to the session uploader.
 *
 * @param appContext The [Context] of the application.
 * @param params The parameters for the worker.
 */
internal class TickFilePurgeWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Performs the task of purging tick files from the file system by invoking
     * the session file uploader's `purge()` method. On cancellation the task is
     * marked as failed; on any other error it is retried.
     *
     * @return [Result] The result of the worker's execution. It can be:
     * - `Result.success()` if the task completes successfully.
     * - `Result.failure()` if the task is cancelled.
     * - `Result.retry()` if the task fails with any other error.
     */
    override suspend fun doWork(): Result = supervisorScope {
        try {
            LogDispatcher.logError(this.javaClass.simpleName, "Tick purge worker started", emptyMap(), null)
            // When the engine is not initialized the worker still returns success, so WorkManager
            // does not retry it.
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
                // A null uploader also skips the purge and still counts as success.
                sessionUploaderProvider.get()?.onStop()
            }
            Result.success()
        } catch (e: CancellationException) {
            // CancellationException is an Exception subclass, so this catch must stay before the
            // Exception catch; otherwise a cancelled purge would be retried instead of failed.
            LogDispatcher.logError(this.javaClass.simpleName, "Cancellation error in tick purge worker", emptyMap(), e)
            Result.failure()
        } catch (e: Exception) {
            LogDispatcher.logWarning(this.javaClass.simpleName, "Error in tick purge worker", emptyMap(), e)
            Result.retry()
        }
    }
}
