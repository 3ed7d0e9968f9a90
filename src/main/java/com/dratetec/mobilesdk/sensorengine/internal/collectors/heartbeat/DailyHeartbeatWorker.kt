/*
 * Runs as a WorkManager coroutine job that asks the sensor engine, if one is set, to send a
 * heartbeat with the daily timer reason. It returns success when the send is reached or skipped
 * because a link in the call chain is null, and failure when an exception is caught.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.heartbeat

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.sensor.LogDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import java.util.concurrent.CancellationException
import kotlinx.coroutines.supervisorScope
import engine.SensorEngineHolder

internal class DailyHeartbeatWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = supervisorScope {
        try {
            LogDispatcher.logError(
                this::class.java.simpleName,
                "Daily heartbeat worker started",
                emptyMap(),
                null,
            )
            // When the engine is null, the safe-call chain below does nothing, yet the worker
            // still reports success.
            val engine = SensorEngineHolder.component
            if (engine == null)
                LogDispatcher.logDebug(
                    SensorEngineHolder::class.java.simpleName,
                    "Sensor engine has not been initialized",
                    emptyMap(),
                    null,
                )
            engine?.eventTrackerProvider?.get()?.heartbeatTriggerSource?.sendHeartbeat(
                reason = HeartbeatReason.TIMER_DAILY
            )
            return@supervisorScope Result.success()
        } catch (e: CancellationException){
            LogDispatcher.logError(
                this::class.java.simpleName,
                "Cancellation error in daily heartbeat worker",
                emptyMap(),
                e
            )
            return@supervisorScope Result.failure()
        } catch (e: Exception) {
            LogDispatcher.logWarning(
                this::class.java.simpleName,
                "Error in daily heartbeat worker",
                emptyMap(),
                e
            )
            return@supervisorScope Result.failure()
        }
    }
}
