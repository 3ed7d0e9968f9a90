/*
 * Schedules and cancels the periodic companion observation job through WorkManager, using one
 * unique work name for both, so cancel removes what schedule enqueued.
 */
package com.talvario.sdk.companion

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class CompanionDeviceObserverImpl(
    private val workManager: WorkManager,
) : CompanionDeviceObserver {

    override fun scheduleObservationWork() {
        val request = PeriodicWorkRequest.Builder(CompanionDeviceObserverWorker::class.java, 4, TimeUnit.HOURS)
            .addTag(TAG)
            .build()
        // REPLACE drops any existing job with this name, so repeated scheduling leaves a single
        // four-hour job.
        workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, request)
    }

    override fun cancelObservationWork() {
        workManager.cancelUniqueWork(TAG)
    }

    private companion object {
        private const val TAG = "CompanionDeviceObserver"
    }
}
