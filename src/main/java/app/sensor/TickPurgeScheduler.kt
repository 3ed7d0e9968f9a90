/*
 * Controls a periodic WorkManager job running TickFilePurgeWorker under the unique name held in
 * TAG: start() cancels that unique work, and stop() enqueues it to repeat every 12 hours with no
 * network requirement and exponential backoff starting at 1 minute.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.TickFilePurgeWorker
import java.util.concurrent.TimeUnit

class TickPurgeScheduler(
    val workManager: WorkManager
) : ControlCallbacks {

    override fun start() {
        workManager.cancelUniqueWork(TAG)
    }

    override fun stop() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        val request = PeriodicWorkRequest.Builder(TickFilePurgeWorker::class.java, PERIOD_HOURS, TimeUnit.HOURS)
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                BACKOFF_DELAY_MINUTES,
                TimeUnit.MINUTES
            ).build()
        LogDispatcher.instance.logError(TickPurgeScheduler::class.java.simpleName, "Enqueuing tick purge worker", mapOf("workRequest" to request.id.toString()), null)
        // KEEP leaves an already enqueued job with this name as it is, so repeated stop() calls do
        // not restart its 12-hour schedule.
        workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    companion object {
        private const val TAG = "TickFilePurgeWorker"
        private const val PERIOD_HOURS: Long = 12
        private const val BACKOFF_DELAY_MINUTES: Long = 1
    }
}
