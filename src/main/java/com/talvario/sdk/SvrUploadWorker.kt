/*
 * Runs as a WorkManager coroutine job that rebuilds an SvrAlert from the work input (mac, ts,
 * beacon, serialized location), sends it through AppServerSVRTask and maps the outcome to a
 * WorkManager result. It fails at once if the SDK is not initialized. getForegroundInfo needs
 * SvrNotificationProvider to be configured before the job runs.
 */
package com.talvario.sdk

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.internal.types.SvrAlert
import com.talvario.sdk.internal.types.SvrBeaconType
import com.talvario.sdk.tuple.Location
import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

internal class SvrUploadWorker(context: Context,
                               params: WorkerParameters)
    : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized")
            return Result.failure()
        }

        val mac = inputData.getString("mac")
        // Values are read with safe casts, so a missing or differently typed entry falls back to
        // -1 instead of throwing; for example, a ts stored as an Int gives -1L.
        val ts = inputData.keyValueMap["ts"] as? Long ?: -1L
        val beacon = inputData.keyValueMap["beacon"] as? Int ?: -1
        // A JsonSyntaxException on the location string is logged and gives a null location, so the
        // alert is still sent without it.
        val loc = inputData.getString("location")?.let { serializedLoc ->
            try {
                GsonHelper.getGson().fromJson(serializedLoc, object : TypeToken<Location>() {}.type) as? Location
            } catch (e: JsonSyntaxException) {
                CLog.e(TAG, "Failed to parse location $serializedLoc", e)
                null
            }
        }
        val svrBeacon = SvrAlert(ts, mac, loc, SvrBeaconType.getBeaconType(beacon))

        CLog.i(TAG, "doWork ts=$ts mac=$mac loc=$loc beaconType=${SvrBeaconType.getBeaconType(beacon)} sending $svrBeacon " +
                " Worker started with id: $id")

        val task = AppServerSVRTask(
                applicationContext,
                svrBeacon)
        val status = task.makeRequest()
        val code = task.code

        CLog.v(TAG, "status=$status code=$code")
        // Success ends the work. A 4xx code such as 404 fails with no retry. Any other outcome,
        // such as code 503, asks WorkManager to retry.
        return when {
            status == NetworkResultStatus.SUCCESS -> {
                Result.success()
            }
            code in 400..499 -> {
                CLog.w(TAG, "sent $svrBeacon rejected, code=$code")
                Result.failure()
            }
            else -> {
                CLog.i(TAG, "send $svrBeacon transient network error, code=$code")
                Result.retry()
            }
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Throws when no provider has been set, so foreground execution needs
        // SvrNotificationProvider configured first.
        return SvrNotificationProvider.get()?.getForegroundInfo()
            ?: throw IllegalStateException("SvrNotificationProvider was not configured prior to the Worker execution")
    }

    companion object {
        @Deprecated("")
        const val TAG = "SvrUploadWorker"
    }
}
