/*
 * Turns Google Play services activity recognition into cold flows. Each stream registers a
 * non-exported broadcast receiver and asks the ActivityRecognitionClient to deliver results to a
 * PendingIntent whose action matches that receiver's filter. The receiver then pushes each
 * extracted result into the flow's channel. When the collector stops, awaitClose unregisters the
 * receiver and removes the update request. Three action/filter pairs keep the transition, tuple
 * and plain activity streams apart, and logAndThen turns a failure that closes the channel into a
 * logged warning and a normal completion.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import util.handleSendResult
import app.sensor.ActivityRecognitionTuple
import app.sensor.ActivityTransitionCallback
import app.sensor.FailureCallback
import app.sensor.LogDispatcher
import app.sensor.ActivityTransitionTuple
import app.sensor.HandlerSource
import app.sensor.ListSource
import app.sensor.PendingIntentFlags
import app.sensor.SensorBatch
import app.sensor.SensorDataSource
import app.sensor.TransitionRemovalFailureListener

/**
 * Implementation of [SensorDataSource] that collects activity recognition data from
 * an [ActivityRecognitionClient].
 *
 * @param context the current context
 * @param handlerProvider provider of the handler on which broadcasts are received
 * @param activityRecognitionClient Google's service for activity data
 */
internal class GoogleActivityWrapper(
    internal val context: Context,
    internal val handlerProvider: HandlerSource,
    internal val activityRecognitionClient: ActivityRecognitionClient,
) : SensorDataSource {

    /**
     * All three PendingIntents use request code 0, but their actions differ, so Android treats
     * them as separate intents and never merges or overwrites one with another.
     */
    @SuppressLint("WrongConstant")
    private val activityPendingIntent: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTIVITY_UPDATE_ACTION)
                .apply {
                    // Setting the package makes the broadcast go only to this app, which pairs
                    // with the RECEIVER_NOT_EXPORTED registration.
                    `package` = context.packageName
                },
            PendingIntentFlags.mutableFlag,
        )

    /**
     * FLAG_UPDATE_CURRENT means an existing PendingIntent for this action is reused with its
     * extras replaced, rather than a new one being created.
     */
    @SuppressLint("WrongConstant")
    private val tupleUpdatePendingIntent: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(UA_UPDATE_TUPLE_ACTION)
                .apply {
                    `package` = context.packageName
                },
            PendingIntentFlags.mutableFlag or PendingIntent.FLAG_UPDATE_CURRENT,
        )

    @SuppressLint("WrongConstant")
    private val transitionPendingIntent: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(UA_TRANSITION_TUPLE_ACTION)
                .apply {
                    `package` = context.packageName
                },
            PendingIntentFlags.mutableFlag or PendingIntent.FLAG_UPDATE_CURRENT,
        )

    /**
     * Each collection builds its own receiver and transition request, and tears both down when
     * collection ends.
     */
    @SuppressLint("MissingPermission")
    override fun getStatesByFlag(isUbiGeofencingEnabled: Boolean): Flow<ListSource> =
        callbackFlow<ListSource> {
            // The receiver is registered before the request is made, so a transition delivered
            // right after the request still finds a listener.
            val broadcastReceiver = ActivityTransitionReceiver(this)
            ContextCompat.registerReceiver(
                context,
                broadcastReceiver,
                UA_TRANSITION_TUPLE_FILTER,
                /* broadcastPermission= */ null,
                /* scheduler= */ handlerProvider.handler,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )

            val transitions: MutableList<ActivityTransition> = mutableListOf()
            // With the flag set there are two activity types times ENTER/EXIT, which gives 4
            // transitions; without it, only IN_VEHICLE remains, which gives 2.
            val activityTypes = if (isUbiGeofencingEnabled) listOf(DetectedActivity.IN_VEHICLE,
                DetectedActivity.ON_BICYCLE) else listOf(DetectedActivity.IN_VEHICLE)
            val states = listOf(
                ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                ActivityTransition.ACTIVITY_TRANSITION_EXIT,
            )

            // This builds the cross product of activity types and states, for example (IN_VEHICLE,
            // ENTER), (IN_VEHICLE, EXIT), and so on.
            activityTypes.flatMap { activity -> states.map { Pair(activity, it) } }.forEach {
                    val (activityType, activityTransitionState) = it
                    transitions.add(
                        ActivityTransition.Builder()
                            .setActivityType(activityType)
                            .setActivityTransition(activityTransitionState)
                            .build()
                    )
                }

            val request = ActivityTransitionRequest(transitions)
            activityRecognitionClient.requestActivityTransitionUpdates(
                request, transitionPendingIntent
            )
                .addOnCanceledListener(ActivityTransitionCallback(this))
                .addOnFailureListener {
                    // Closing with the exception ends the flow; the catch in logAndThen logs it
                    // instead of passing it to the collector.
                    close(it)
                }

            // awaitClose keeps the producer suspended until the collector cancels or the channel
            // closes, and then runs this cleanup.
            awaitClose {
                context.unregisterReceiver(broadcastReceiver)
                // Removal failures are only passed to a listener; cleanup does not wait for the
                // removal task to finish.
                activityRecognitionClient.removeActivityTransitionUpdates(transitionPendingIntent)
                    .addOnFailureListener(TransitionRemovalFailureListener())
            }
        }.logAndThen("GoogleActivityWrapper", "Failed to request activity transition data")

    /**
     * This shares produceActivityUpdates with getSamplesSince, but uses the tuple action, so its
     * broadcasts never reach the other stream's receiver.
     */
    override fun getSamplesBefore(earliestTimeMs: Long): Flow<SensorBatch> =
        callbackFlow<SensorBatch> {
            // earliestTimeMs is passed through as the update interval.
            produceActivityUpdates(
                this@GoogleActivityWrapper,
                UA_UPDATE_TUPLE_FILTER,
                earliestTimeMs,
                tupleUpdatePendingIntent,
            )
        }.logAndThen("GoogleActivityWrapper", "Failed to request activity tuple data")

    /**
     * lastRecordedTimeMs is passed through as the update interval for plain activity updates.
     */
    override fun getSamplesSince(lastRecordedTimeMs: Long): Flow<SensorBatch> =
        callbackFlow<SensorBatch> {
            produceActivityUpdates(
                this@GoogleActivityWrapper,
                ACTIVITY_UPDATE_FILTER,
                lastRecordedTimeMs,
                activityPendingIntent,
            )
        }.logAndThen("GoogleActivityWrapper", "Failed to request activity data")

    /**
     * Broadcast receiver for activity transition tuple updates.
     *
     * @property channel scope for activity transition
     */
    private class ActivityTransitionReceiver(
        private val channel: ProducerScope<ListSource>,
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // extractResult yields null for an intent without transition data, and such
                // broadcasts are ignored.
                val result = ActivityTransitionResult.extractResult(intent)
                result?.let {
                    // trySend does not suspend inside the broadcast callback; its outcome is
                    // handed to handleSendResult.
                    handleSendResult(channel.trySend(ActivityTransitionTuple(it)),
                        "GoogleActivityWrapper.observeActivityTransitionUpdatesForTuple")
                }
            }
        }
    }

    /**
     * Each action is the class's canonical name plus a distinct suffix, and each filter matches
     * exactly one action.
     */
    companion object {
        /** Action string for use by [android.app.PendingIntent] for activity updates. */
        internal val ACTIVITY_UPDATE_ACTION = GoogleActivityWrapper::class.java.canonicalName +
                ".internal.android.intent.action.ACTIVITY_UPDATE"
        internal val ACTIVITY_UPDATE_FILTER = IntentFilter(ACTIVITY_UPDATE_ACTION)

        /** Action string for use by [android.app.PendingIntent] for activity tuple updates. */
        internal val UA_UPDATE_TUPLE_ACTION = GoogleActivityWrapper::class.java.canonicalName +
                ".internal.android.intent.action.UA_UPDATE_TUPLE"
        internal val UA_UPDATE_TUPLE_FILTER = IntentFilter(UA_UPDATE_TUPLE_ACTION)

        /** Action string for use by [BroadcastReceiver] for activity transition tuple updates. */
        internal val UA_TRANSITION_TUPLE_ACTION = GoogleActivityWrapper::class.java.canonicalName +
                ".internal.android.intent.action.UA_TRANSITION_TUPLE"
        internal val UA_TRANSITION_TUPLE_FILTER = IntentFilter(UA_TRANSITION_TUPLE_ACTION)
    }
}

/**
 * Receives activity recognition results on [filter] and sends each one as a [SensorBatch];
 * updates are requested every [intervalMs] through [pendingIntent] and removed when the
 * producer closes.
 */
@SuppressLint("MissingPermission")
private suspend fun ProducerScope<SensorBatch>.produceActivityUpdates(
    wrapper: GoogleActivityWrapper,
    filter: IntentFilter,
    intervalMs: Long,
    pendingIntent: PendingIntent,
) {
    // This is an anonymous receiver that captures the ProducerScope, so trySend targets this
    // flow's channel.
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The method returns early when the intent is null or carries no recognition result.
            val result = intent?.let { ActivityRecognitionResult.extractResult(it) } ?: return
            handleSendResult(trySend(ActivityRecognitionTuple(result)), "GoogleActivityWrapper.produceActivityUpdates")
        }
    }
    // The receiver is registered on the wrapper's handler before updates are requested, so the
    // first result is not missed.
    ContextCompat.registerReceiver(
        wrapper.context,
        receiver,
        filter,
        null,
        wrapper.handlerProvider.handler,
        ContextCompat.RECEIVER_NOT_EXPORTED,
    )
    // Failures go to FailureCallback together with this producer scope.
    wrapper.activityRecognitionClient.requestActivityUpdates(intervalMs, pendingIntent)
        .addOnFailureListener(FailureCallback(1, this))
    awaitClose {
        // The receiver is unregistered first, so no broadcast reaches a closed channel while the
        // updates are being removed.
        wrapper.context.unregisterReceiver(receiver)
        wrapper.activityRecognitionClient.removeActivityUpdates(pendingIntent)
    }
}

/** Logs a failure of this flow under [tag] with [message]; the flow then completes. */
private fun <T> Flow<T>.logAndThen(tag: String, message: String): Flow<T> = catch { e ->
    LogDispatcher.logWarning(tag, message, emptyMap(), e)
}
