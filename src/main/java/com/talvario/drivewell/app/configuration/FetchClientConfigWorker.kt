/*
 * Background worker that fetches one kind of client configuration, chosen by the shared
 * requestedConfigConfiguration field, through the provider that DwApplication.mClientConfigManager
 * returns for that type. doWork holds a lock on the field's current value and takes the first work
 * tag as a label for log lines. It then calls either the provider's plain fetchConfiguration or
 * its callback form, whose success and error handlers only log. The field is read when doWork
 * runs, so its value at that moment decides what is fetched.
 */
package com.talvario.drivewell.app.configuration

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talvario.drivewell.app.DwApplication
import com.talvario.sdk.CLog

class FetchClientConfigWorker(context: Context, val params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val ONE_SHORT_JOB_NAME = "FetchClientConfigService_SINGLE"
        const val REPEATING_JOB_NAME = "FetchClientConfigService_REPEATING"
        const val TAG = "FetchClientConfigService"
        /**
         * Config type fetched by the worker; also used as the lock in doWork.
         */
        var requestedConfigConfiguration: ConfigType = ConfigType.EMBEDDED_COMPANY_CONFIG

        private fun reportFetchError(jobTag: String, e: Throwable) {
            CLog.e(
                    TAG,
                    "Job tag:  [$jobTag] Errors in backgroud synch: $requestedConfigConfiguration",
                    e
            )
        }

        private fun reportFetchSuccess(jobTag: String, configuration: ClientConfiguration?) {
            CLog.i(TAG, "Job tag:  [$jobTag] Finished fetch of $requestedConfigConfiguration")
        }
    }

    override fun doWork(): Result {
        synchronized(requestedConfigConfiguration) {
            // tags.first() throws NoSuchElementException if the request was enqueued without any
            // tag, so every request needs one.
            val jobTag = params.tags.first()
            CLog.i(TAG, "Executing fetch for $requestedConfigConfiguration")
            if (DwApplication.mClientConfigManager.getProvider(requestedConfigConfiguration).fetchIsSafeForMainthread()
            ) {
                DwApplication.mClientConfigManager.getProvider(requestedConfigConfiguration).fetchConfiguration()
            } else {
                DwApplication.mClientConfigManager.getProvider(requestedConfigConfiguration).fetchConfiguration(
                    { result: ClientConfiguration? ->
                        reportFetchSuccess(
                            jobTag,
                            result
                        )
                    },
                    { error: Throwable ->
                        reportFetchError(
                            jobTag,
                            error
                        )
                    }
                )
            }
        }
        // Success is returned whatever the fetch did, so WorkManager does not retry this work
        // after a fetch error.
        return Result.success()
    }
}
