/*
 * Background worker that starts MarketingMaterialsManager's background fetch and always reports
 * success. The first work tag only picks the log line: "periodic" when it equals TAG, "immediate"
 * otherwise, so a tag must be present.
 */
package com.talvario.drivewell.app.configuration

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talvario.sdk.CLog

class ServerContentRefreshWorkManager(val context: Context, val params: WorkerParameters) : Worker(context, params) {
    companion object {
        const val TAG = "ServerContentRefreshWorkManager"
    }

    override fun doWork(): Result {
        if (params.tags.first() == TAG) {
            CLog.i(TAG, "doWork: periodic refresh")
        } else {
            CLog.i(TAG, "doWork: immediate refresh")
        }
        MarketingMaterialsManager.get(context).fetchOnBackgroundThread()
        return Result.success()
    }
}
