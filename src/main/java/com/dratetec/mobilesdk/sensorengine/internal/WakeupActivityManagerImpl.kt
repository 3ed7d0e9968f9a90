/*
 * Keeps Play services activity-transition updates registered only while two flags are both true:
 * the config gate from ForegroundFlagFlow and the wakeup flag from the session's configured state.
 * run combines the two flags, drops repeats and hands each new value to runWithErrorHandling.
 * collectLatest cancels that call whenever a newer value arrives. Each attempt waits for the
 * activity-recognition permission. It then either registers the transition request and suspends
 * until cancelled, or, when disabled, goes straight to removal. Failed attempts are retried under
 * the backoff taken from retryPolicy.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.sensor.PendingIntentFlags
import app.sensor.StringListProcessor
import app.sensor.DispatcherProvider2
import app.sensor.LogDispatcher
import app.sensor.SensorSession
import app.sensor.SuspendRunnable
import app.sensor.RetryPolicy
import app.sensor.BuildMaster
import sensorengine.SdkConfiguration
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupActivityReceiver
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class WakeupActivityManagerImpl(
    private val context: Context,
    private val permissionWatcher: StringListProcessor,
    private val activityRecognitionClient: ActivityRecognitionClient,
    private val dispatcherProvider: DispatcherProvider2,
    private val sdkConfiguration: SdkConfiguration,
    private val recordingManager: SensorSession,
    private val retryPolicy: RetryPolicy,
    private val buildMaster: BuildMaster,
) : SuspendRunnable {

    /**
     * Built on first use and then reused, so request and remove pass the same PendingIntent.
     * Request code 0 with FLAG_UPDATE_CURRENT keeps one broadcast intent aimed at
     * WakeupActivityReceiver.
     */
    private val pendingIntent: Lazy<PendingIntent> = lazy {
        val reqCode = 0
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.mutableFlag
        PendingIntent.getBroadcast(
            context,
            reqCode,
            Intent(context, WakeupActivityReceiver::class.java),
            flags,
        )
    }

    /**
     * Pairs each of the two activities with each of the two transition kinds, giving four
     * transitions: vehicle enter, vehicle exit, bicycle enter and bicycle exit.
     */
    private fun buildActivityTransitionRequest(): ActivityTransitionRequest {
        val activityTypes = listOf(DetectedActivity.IN_VEHICLE, DetectedActivity.ON_BICYCLE)
        val transitionTypes = listOf(
            ActivityTransition.ACTIVITY_TRANSITION_ENTER,
            ActivityTransition.ACTIVITY_TRANSITION_EXIT,
        )

        val transitions = mutableListOf<ActivityTransition>()
        for (activityType in activityTypes) {
            for (transitionType in transitionTypes) {
                transitions.add(
                    ActivityTransition.Builder()
                        .setActivityType(activityType)
                        .setActivityTransition(transitionType)
                        .build()
                )
            }
        }
        return ActivityTransitionRequest(transitions)
    }

    /**
     * One attempt. The permission wait sits outside the try, so if it fails or is cancelled no
     * removal runs. Once past it, the finally calls removeActivityUpdates whether the attempt was
     * disabled, cancelled or failed.
     */
    internal suspend fun runWithLogging(manager: WakeupActivityManagerImpl, enabled: Boolean) {
        manager.waitForPermission()
        try {
            LogDispatcher.instance.logVerbose(
                manager.javaClass.simpleName,
                "running",
                emptyMap(),
                null
            )
            // When disabled, the try body only logs. The finally then removes any earlier
            // registration, and the attempt completes normally, ending the flow without a retry.
            if (enabled) {
                manager.requestActivityUpdates()
                // Keeps the updates registered until this run is cancelled.
                awaitCancellation()
            }
        } finally {
            // If removal throws here, its exception replaces the one that ended the try, and that
            // is the exception the retry logic sees.
            manager.removeActivityUpdates()
            LogDispatcher.instance.logVerbose(
                manager.javaClass.simpleName,
                "running done",
                emptyMap(),
                null
            )
        }
    }

    private suspend fun runWithErrorHandling(enabled: Boolean) {
        try {
            // The retry policy's delay is expected to be an ExponentialBackoffDelay; any other
            // type makes the cast throw, and the Throwable catch below logs that as giving up.
            val backoff = retryPolicy.delay as ExponentialBackoffDelay
            // retryWhen re-collects the one-shot flow, rerunning the whole attempt including the
            // permission wait, while delayFor returns true for the zero-based attempt number. Once
            // it returns false, the last exception reaches the catch below.
            flow<Unit> { runWithLogging(this@WakeupActivityManagerImpl, enabled) }
                .retryWhen { _, attempt -> backoff.delayFor(attempt) }
                .collect()
        } catch (cancellation: java.util.concurrent.CancellationException) {
            // Cancellation, such as collectLatest switching to a newer flag value, is logged here
            // and not rethrown.
            LogDispatcher.instance.logVerbose(
                javaClass.simpleName,
                "Wakeup activity manager retry cancelled",
                emptyMap(),
                null
            )
        } catch (t: Throwable) {
            LogDispatcher.instance.logError(
                javaClass.simpleName,
                "Wakeup activity manager gave up",
                emptyMap(),
                t
            )
        }
    }

    @SuppressLint("MissingPermission")
    internal suspend fun removeActivityUpdates() {
        try {
            val task =
                activityRecognitionClient.removeActivityTransitionUpdates(pendingIntent.value)
            task.await()
            LogDispatcher.instance.logVerbose(
                javaClass.simpleName,
                "removed activity updates",
                emptyMap(),
                null
            )
        } catch (cancellation: java.util.concurrent.CancellationException) {
            LogDispatcher.instance.logVerbose(
                javaClass.simpleName,
                "Wakeup activity manager remove updates cancelled",
                emptyMap(),
                null
            )
            // Rethrowing keeps cancellation and failures visible to runWithLogging, so its finally
            // and the retry logic still act on them.
            throw cancellation
        } catch (t: Throwable) {
            LogDispatcher.instance.logError(
                javaClass.simpleName,
                "Removing activity transition updates failed",
                emptyMap(),
                t
            )
            throw t
        }
    }

    @SuppressLint("MissingPermission")
    internal suspend fun requestActivityUpdates() {
        try {
            val request = buildActivityTransitionRequest()
            val task = activityRecognitionClient.requestActivityTransitionUpdates(
                request,
                pendingIntent.value
            )
            task.await()
            LogDispatcher.instance.logVerbose(
                javaClass.simpleName,
                "requested activity updates",
                emptyMap(),
                null
            )
        } catch (cancellation: java.util.concurrent.CancellationException) {
            LogDispatcher.instance.logVerbose(
                javaClass.simpleName,
                "Wakeup activity manager request updates cancelled",
                emptyMap(),
                null
            )
            throw cancellation
        } catch (t: Throwable) {
            LogDispatcher.instance.logError(
                javaClass.simpleName,
                "Requesting activity transition updates failed",
                emptyMap(),
                t
            )
            throw t
        }
    }

    internal suspend fun waitForPermission() {
        try {
            // Android Q and later use the platform runtime permission for activity recognition;
            // older versions use the Play services permission name.
            val permName = if (buildMaster.isAtLeastQ()) {
                "android.permission.ACTIVITY_RECOGNITION"
            } else {
                "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
            }
            permissionWatcher.process(listOf(permName))
            LogDispatcher.instance.logVerbose(
                javaClass.simpleName,
                "got permission",
                emptyMap(),
                null
            )
        } catch (cancellation: java.util.concurrent.CancellationException) {
            LogDispatcher.instance.logVerbose(
                javaClass.simpleName,
                "Wakeup activity manager wait for permission cancelled",
                emptyMap(),
                null
            )
            throw cancellation
        } catch (t: Throwable) {
            LogDispatcher.instance.logError(
                javaClass.simpleName,
                "Failed waiting for permission",
                emptyMap(),
                t
            )
            throw t
        }
    }

    override suspend fun run() {
        // Flag collection and all attempts run on the IO dispatcher. run returns only when the
        // combined flow ends or the call is cancelled.
        withContext(dispatcherProvider.ioDispatcher) {
            val foregroundFlow = ForegroundFlagFlow(sdkConfiguration.getConfigUpdates())
            val activityFlagFlow = ActivityFlagFlow(recordingManager.flow)
            // combine emits only after both flows have produced a value, then emits again on each
            // new value from either flow.
            val zipped = foregroundFlow.combine(activityFlagFlow) { foregroundEnabled, recognitionEnabled ->
                foregroundEnabled && recognitionEnabled
            }
            // Example: true starts an attempt that registers and waits. A later false cancels it,
            // its finally removes updates, and a new attempt with false removes again and
            // finishes. A repeated true is dropped, so a live registration is not restarted.
            zipped.distinctUntilChanged()
                .collectLatest(this@WakeupActivityManagerImpl::runWithErrorHandling)
        }
    }
}
