/*
 * Turns Play services geofencing into a cold flow of engine states. Each collection registers its
 * own receiver for the wrapper's broadcast action and adds the request's geofences against the one
 * shared pending intent. Received events are then fed into the flow. Cancelling the collection
 * unregisters that receiver and removes the geofences. Success and failure of the add go to
 * listeners that receive the task, and for failure, the flow's scope as well.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.sensor.CallbackSuccessListener
import app.sensor.EngineState
import kotlinx.coroutines.flow.callbackFlow
import app.sensor.GeofencePlantFailureListener
import app.sensor.GeofenceSource
import app.sensor.HandlerSource
import app.sensor.PendingIntentFlags
import com.google.android.gms.location.GeofencingRequest
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose

@SuppressLint("WrongConstant")
internal class GoogleGeofenceClientWrapper(val context: Context, val geofenceClient: com.google.android.gms.location.GeofencingClient, val handlerProvider: HandlerSource) :
    GeofenceSource {

    /**
     * This intent is created once and reused by every observation, so a removal from any flow
     * removes all geofences added through it.
     */
    val pendingIntent: PendingIntent by lazy {
        Intent(geofenceUpdateAction)
            .apply {
                // Setting the package limits the broadcast to this app.
                `package` = context.packageName
            }
            .let {
                PendingIntent.getBroadcast(
                    context, 0, it,
                    PendingIntentFlags.mutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
    }

    override fun observeGeofences(request: GeofencingRequest)= callbackFlow<EngineState> {

        val receiver = GeofenceEventReceiver(this)
        ContextCompat.registerReceiver(
            context, receiver,
            geofenceUpdateFilter,
            null,
            handlerProvider.getHandler(), 4 // RECEIVER_NOT_EXPORTED
        )


        geofenceClient.addGeofences(request, pendingIntent).apply {
            addOnFailureListener(GeofencePlantFailureListener(this, this@callbackFlow))
            addOnSuccessListener(
                CallbackSuccessListener(
                    GeofencePlantedCallback(this)
                )
            )
        }

        val removal = GeofenceRemovalAction(this@GoogleGeofenceClientWrapper, receiver)
        // Keeps the flow open until the collector cancels, and only then runs the removal.
        awaitClose {
            removal()
        }
    }

    companion object {
        val geofenceUpdateAction =
            "${GoogleGeofenceClientWrapper::class.java.canonicalName}.internal.android.intent.action.GEOFENCE_UPDATE"
        val geofenceUpdateFilter = IntentFilter(geofenceUpdateAction)
    }
}
