/*
 * Keeps one periodic WorkManager job per scan type that runs BtScan8ScannerWorker, and cancels
 * that job on request. Scheduling and cancelling build the same unique work name from the scan
 * type, so a cancel removes exactly the job that scheduling created. Any Throwable from
 * WorkManager is logged and not rethrown.
 */
package com.talvario.sdk

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import java.util.concurrent.TimeUnit

internal class BtScan8WorkSchedulerImpl(
    private val workManager: WorkManager,
) : BtScan8WorkScheduler {

    private companion object {
        const val tagScanWorkManagerTag: String = "BtScan8WorkScheduler"
    }

    /**
     * The name is the shared tag plus the type's type value; a type whose value is x gives
     * "BtScan8WorkScheduler_x".
     */
    private fun workName(scanType: BtScanType): String {
        return "${tagScanWorkManagerTag}_${scanType.type}"
    }

    override fun scheduleScannerWork(type: BtScanType) {
        val tag = "BtScan8WorkScheduler"
        try {
            // 900000 ms is 15 minutes, WorkManager's minimum periodic interval. The scan type
            // travels as its toString text under the "type" input key.
            val btScan8RestartWork = PeriodicWorkRequestBuilder<BtScan8ScannerWorker>(
                900000L,
                TimeUnit.MILLISECONDS,
            )
                .setInputData(workDataOf("type" to type.toString()))
                .addTag(tagScanWorkManagerTag)
                .build()

            workManager.enqueueUniquePeriodicWork(
                workName(type),
                ExistingPeriodicWorkPolicy.REPLACE,  // if a work with the same name already exists, replace it
                btScan8RestartWork
            )
        } catch (e: Throwable) {
            CLog.e(tag, "Error in scheduleScannerWork", e)
        }
    }

    override fun cancelScannerWork(type: BtScanType) {
        val tag = "BtScan8WorkScheduler"
        try {
            // Cancels by unique name, so only this type's job is affected and other types keep
            // running.
            workManager.cancelUniqueWork(workName(type))
        } catch (e: Throwable) {
            CLog.e(tag, "Error in cancelScannerWork", e)
        }
    }

}
