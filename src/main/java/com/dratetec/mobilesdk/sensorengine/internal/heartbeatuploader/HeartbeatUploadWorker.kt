/*
 * Runs as a WorkManager coroutine job that asks the sensor engine's server-sync provider to
 * initialize, then reports the result to WorkManager. A missing engine component is only logged
 * and still counts as success. Cancellation leads to a retry, and any other exception to a
 * failure.
 */
package com.dratetec.mobilesdk.sensorengine.internal.heartbeatuploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.sensor.LogDispatcher
import engine.SensorEngineHolder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.supervisorScope

/**
 * Worker that runs the heartbeat upload.
 */
internal class HeartbeatUploadWorker(
  context: Context,
  params: WorkerParameters
) : CoroutineWorker(context, params) {

  override suspend fun doWork(): Result {
    return supervisorScope {
      try {
        val labMap = mapOf<String, String>()
        LogDispatcher.logError(
          javaClass.simpleName,
          "Heartbeat upload started.",
          labMap,
          null
        )
        val orchestrator = SensorEngineHolder.component
        if (orchestrator == null) {
          LogDispatcher.logInfo(
            SensorEngineHolder::class.java.simpleName,
            "Sensor engine has not been initialized",
            emptyMap(),
            null
          )
        } else {
          // If get() returns null, initialize is skipped and the job still succeeds.
          orchestrator.serverSyncProvider.get()?.initialize()
        }
        return@supervisorScope Result.success()
      } catch (e: CancellationException) {
        LogDispatcher.logError(
          javaClass.simpleName,
          "Cancellation error in heartbeat upload.",
          emptyMap(),
          e
        )
        return@supervisorScope Result.retry()
      } catch (e: Exception) {
        LogDispatcher.logWarning(
          javaClass.simpleName,
          "Error in heartbeat upload.",
          emptyMap(),
          e
        )
        return@supervisorScope Result.failure()
      }
    }
  }
}
