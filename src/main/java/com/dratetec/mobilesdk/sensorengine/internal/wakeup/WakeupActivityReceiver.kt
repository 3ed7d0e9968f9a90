/*
 * Handles activity-transition broadcasts: it logs each transition's type and activity type, then
 * passes a transition wakeup to the current component's drive event provider, if there is one.
 */
package com.dratetec.mobilesdk.sensorengine.internal.wakeup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.sensor.LogDispatcher

import com.google.android.gms.location.ActivityTransitionResult
import com.dratetec.mobilesdk.sensorengine.internal.UserActivityTrigger

import engine.SensorEngineHolder

class WakeupActivityReceiver : BroadcastReceiver() {

    companion object {
        const val NO_FLAGS = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null intent the result is null, and the logged list reads as null.
        val result = if (intent != null) { ActivityTransitionResult.extractResult(intent) } else null
        LogDispatcher.logVerbose(TAG, "WakeupActivityReceiver activity transition", mapOf("result" to result?.transitionEvents?.map {
            "{transitionType=" +
                    it.transitionType +
                    ", activityType=" +
                    it.activityType +
                    "}"
        }.toString()))
        // The wakeup is sent whatever the result held, even when nothing was extracted.
        SensorEngineHolder.component?.driveEventProvider?.get()?.onWakeupTrigger(UserActivityTrigger.TransitionWakeup)
    }
}

private const val TAG = "WakeupActivityReceiver"
