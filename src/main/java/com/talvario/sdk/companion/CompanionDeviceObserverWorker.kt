/*
 * Runs as the periodic WorkManager job: each run reads config and either starts or stops companion
 * device observation through CompanionDeviceUtility, so a config change takes effect at the next
 * run.
 */
package com.talvario.sdk.companion

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talvario.sdk.CLog
import com.talvario.sdk.InternalConfigExtensions

/**
 * Starts or stops CompanionDeviceManager observation of associated devices,
 * depending on whether the feature is enabled in config.
 */
class CompanionDeviceObserverWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters,
) : Worker(appContext, workerParameters) {

    override fun doWork(): ListenableWorker.Result {
        return try {
            // The flag is checked on every run, so turning it off stops observation at the next
            // run without cancelling the periodic job.
            if (InternalConfigExtensions.get(appContext).isCompanionDeviceManagerEnabled) {
                CLog.i(TAG, "doWork", "Starting observation of associated companion devices")
                CompanionDeviceUtility.get(appContext).observeAssociatedDevices()
            } else {
                CLog.i(TAG, "doWork", "Stopping observation of associated companion devices")
                CompanionDeviceUtility.get(appContext).stopObservingDevices()
            }
            ListenableWorker.Result.Success()
        } catch (e: Exception) {
            // Any Exception from config or the utility is logged and turned into a failure result
            // instead of escaping the worker.
            CLog.e(TAG, "Error during recurring companion device observation", e)
            ListenableWorker.Result.failure()
        }
    }

    private companion object {
        private const val TAG = "CompanionDeviceObserverWorker"
    }
}
