package com.dratetec.mobilesdk.sensorengine.internal.wakeup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.sensor.LogDispatcher

import com.google.android.gms.location.GeofencingEvent
import com.dratetec.mobilesdk.sensorengine.internal.UserActivityTrigger

import engine.SensorEngineHolder

/**
 * Receives the exit of the wake-up geofence that WakeupGeofencePlanterImpl plants.
 */
class WakeupGeofenceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val event = if (intent != null) GeofencingEvent.fromIntent(intent) else null
        LogDispatcher.logVerbose(TAG, "WakeupGeofenceReceiver geofence event", mapOf(
            "transition" to event?.geofenceTransition.toString(),
            "hasError" to event?.hasError().toString()
        ))
        SensorEngineHolder.component?.driveEventProvider?.get()?.onWakeupTrigger(UserActivityTrigger.GeofenceWakeup)
    }
}

private const val TAG = "WakeupGeofenceReceiver"
