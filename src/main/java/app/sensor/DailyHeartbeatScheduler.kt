/*
 * start() cancels the unique periodic work named DailyHeartbeat, and stop() enqueues it to run
 * DailyHeartbeatWorker every four hours, retrying with exponential backoff from one minute; each
 * then writes a log entry through LogDispatcher.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.collectors.heartbeat.DailyHeartbeatWorker
import java.util.concurrent.TimeUnit

class DailyHeartbeatScheduler(val workManager: WorkManager): LifecycleCallbacks {

    override fun start() {
        workManager.cancelUniqueWork("DailyHeartbeat")
        val type = DailyHeartbeatScheduler::class.java.simpleName
        val msg = "Scheduled daily heartbeats cancelled"
        LogDispatcher.instance.logError(type, msg, emptyMap(), null)
    }

    override fun stop() {
        val workRequest = PeriodicWorkRequestBuilder<DailyHeartbeatWorker>(4, TimeUnit.HOURS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .build()

        // KEEP leaves an already enqueued DailyHeartbeat request in place and drops this one, so
        // repeated stop() calls do not restart the four-hour period.
        workManager.enqueueUniquePeriodicWork(
            "DailyHeartbeat",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
        val type = DailyHeartbeatScheduler::class.java.simpleName
        val msg = "Daily heartbeats scheduled"
        LogDispatcher.instance.logError(type, msg, emptyMap(), null)
    }
}
