/*
 * Registers and removes activity-transition updates with Google Play services activity
 * recognition, delivered as broadcasts to RecordingServiceStarterReceiver. Both ControlSignals
 * methods first pick the activity-recognition permission for the running OS level and return early
 * when it is missing. After that, stop() requests updates through requestActivityTransitions and
 * start() removes them. Both paths share one lazily built PendingIntent, so the removal targets
 * the same registration.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.sensor.ActivityTransitionFailureListener
import app.sensor.BuildMaster
import app.sensor.ControlSignals
import app.sensor.LogDispatcher
import app.sensor.PendingIntentFlags
import app.sensor.PermissionChecker
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingServiceStarterReceiver

class ActivityTransitionRegistrar(
    private val context: Context,
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker,
    private val activityRecognitionClient: ActivityRecognitionClient
) : ControlSignals {

    /**
     * Built once on first access to value and then reused, so register and remove calls pass the
     * same PendingIntent. Request code 0 with FLAG_UPDATE_CURRENT makes a repeat lookup update a
     * matching existing intent rather than add a second one.
     */
    private val pendingIntent = lazy {
        val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.mutableFlag
        Intent().apply {
            action = "com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND"
            // The explicit class makes the broadcast reach only RecordingServiceStarterReceiver.
            setClass(context, RecordingServiceStarterReceiver::class.java)
        }.let { PendingIntent.getBroadcast(context, 0, it, flag) }
    }

    override fun stop() {
        // From Android Q on, activity recognition is a runtime permission; on older levels the
        // Play services permission string is checked instead.
        val permission =
            if (buildMaster.isAtLeastQ()) Manifest.permission.ACTIVITY_RECOGNITION
            else "com.google.android.gms.permission.ACTIVITY_RECOGNITION"

        if (!permissionChecker.hasPermission(permission)) {
            LogDispatcher.logDebug(
                ActivityTransitionRegistrar::class.java.simpleName,
                "Permission ACTIVITY_RECOGNITION missing",
                emptyMap(),
                null
            )
            return
        }

        // runCatching only sees exceptions thrown while building or submitting the request; a
        // failed Task is reported later through the listener attached in
        // requestActivityTransitions.
        kotlin.runCatching {
            requestActivityTransitions()
        }.onSuccess {
            LogDispatcher.logError(
                ActivityTransitionRegistrar::class.java.simpleName,
                "Requested instant activity transition updates",
                emptyMap(),
                null
            )
        }.onFailure {
            LogDispatcher.logWarning(
                ActivityTransitionRegistrar::class.java.simpleName,
                "Exception requesting activity transition updates",
                emptyMap(),
                it
            )
        }
    }

    override fun start() {
        val permission =
            if (buildMaster.isAtLeastQ()) Manifest.permission.ACTIVITY_RECOGNITION
            else "com.google.android.gms.permission.ACTIVITY_RECOGNITION"

        // Unlike stop(), a missing permission returns here without logging.
        if (!permissionChecker.hasPermission(permission)) {
            return
        }

        // If nothing was registered yet, reading pendingIntent.value creates the intent here. The
        // returned Task is not observed, so only synchronous throws reach onFailure.
        runCatching {
            activityRecognitionClient.removeActivityTransitionUpdates(pendingIntent.value)
        }.onFailure {
            LogDispatcher.logWarning(
                ActivityTransitionRegistrar::class.java.simpleName,
                "Failed to cancel activity transition updates",
                emptyMap(),
                it
            )
        }
    }

    /**
     * Lint's missing-permission check is suppressed; stop(), the caller shown here, checks the
     * permission before calling.
     */
    @SuppressLint("MissingPermission")
    fun requestActivityTransitions() {
        // Five activity types times ENTER and EXIT gives ten ActivityTransition entries, such as
        // IN_VEHICLE/ENTER and IN_VEHICLE/EXIT.
        val request = ActivityTransitionRequest(
            intArrayOf(
                DetectedActivity.IN_VEHICLE,
                DetectedActivity.ON_BICYCLE,
                DetectedActivity.STILL,
                DetectedActivity.WALKING,
                DetectedActivity.RUNNING,
            ).flatMap { activityType ->
                intArrayOf(
                    ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                    ActivityTransition.ACTIVITY_TRANSITION_EXIT,
                ).map { transitionType ->
                    ActivityTransition.Builder()
                        .setActivityType(activityType)
                        .setActivityTransition(transitionType)
                        .build()
                }
            },
            null,
            null,
            null
        )

        activityRecognitionClient.requestActivityTransitionUpdates(
            request, pendingIntent.value
        ).addOnFailureListener(ActivityTransitionFailureListener(
            this@ActivityTransitionRegistrar
        ))
    }
}
