/*
 * Bridges geofence broadcasts into a channel. Each received intent is parsed into a geofencing
 * event, wrapped as engine state and offered to the channel without waiting.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.EngineState
import app.sensor.GeofencingEventData
import kotlinx.coroutines.channels.SendChannel
import util.handleSendResult

class GeofenceEventReceiver(val channel: SendChannel<EngineState>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent, or one that fromIntent cannot parse, ends the chain here, so nothing is
        // sent.
        intent?.let { com.google.android.gms.location.GeofencingEvent.fromIntent(it) }?.let {
            GeofencingEventData(it)
        }?.let {
            // trySend never suspends, which onReceive requires; its result goes to
            // handleSendResult with this label.
            handleSendResult(
                channel.trySend(it),
                "GoogleGeofenceClientWrapper.observeEvents"
            )
        }
    }
}
