package com.dratetec.mobilesdk.sensorengine.internal

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.sensor.FailureCallback
import app.sensor.LocationClientSource
import app.sensor.PendingIntentFlags
import app.sensor.PermissionChecker
import app.sensor.StartStopListener
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingServiceStarterReceiver
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient

/**
 * Plants the instant geofence around the last known location; entering it starts the foreground
 * recording service through RecordingServiceStarterReceiver.
 */
internal class GeofenceManager(
    private val context: Context,
    private val permissionChecker: PermissionChecker,
    private val locationClientSource: LocationClientSource,
    val geofencingClient: GeofencingClient,
) : StartStopListener {

    val pendingIntent: PendingIntent by lazy {
        Intent().apply {
            action = "com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND"
            setClass(context, RecordingServiceStarterReceiver::class.java)
        }.let {
            PendingIntent.getBroadcast(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.mutableFlag)
        }
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        if (!permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return
        }
        locationClientSource.locationClient.lastLocation
            .addOnSuccessListener { LastLocationHandler(this)(it) }
            .addOnFailureListener(FailureCallback(0, this))
    }

    override fun stop() {
        geofencingClient.removeGeofences(pendingIntent)
    }

    companion object {
        /** Expiration of the instant geofence: it stays until stop removes it. */
        const val GEOFENCE_ID: Long = Geofence.NEVER_EXPIRE
    }
}
