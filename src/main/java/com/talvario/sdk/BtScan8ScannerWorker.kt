/*
 * WorkManager job that starts a Bluetooth scan of the type named in its input data and maps the
 * outcome to success, retry or failure.
 */
package com.talvario.sdk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class BtScan8ScannerWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    companion object {
        private const val TAG = "BtScan8ScannerWorker"
    }

    override fun doWork(): Result {
        return try {
            // A name that is not a BtScanType makes valueOf throw, which the catch below turns
            // into failure; a missing type also fails and is not retried.
            val type = inputData.getString("type")?.let {
                BtScanType.valueOf(it)
            }
            if (type != null) {
                val successful = SdkComponentImpl.instance.getBtScan8ConnectionUtility()
                    .startScan(type)
                if (successful) {
                    CLog.i(TAG, "Started scanning")
                    Result.success()
                } else {
                    CLog.w(TAG, "Failed to start scanning: will retry later")
                    // A false from startScan, such as missing permissions or Bluetooth being off,
                    // asks WorkManager to run the job again later.
                    Result.retry()
                }
            } else {
                Result.failure()
            }
        } catch (ex: Throwable) {
            CLog.e(TAG, "Error in doWork", ex)
            Result.failure()
        }
    }
}
