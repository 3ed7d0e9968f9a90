/*
 * Turns a last-known location into one circular geofence centred on it and registers that geofence
 * through the manager's geofencing client and pending intent. A null location only logs a debug
 * message. Registration failures go to a GeofenceFailureListener built on the same manager.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.location.Location
import app.sensor.GeofenceFailureListener
import app.sensor.LogDispatcher
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest

internal class LastLocationHandler(private val manager: GeofenceManager) : Function1<Location?, Unit> {

    override operator fun invoke(location: Location?) {
        if (location != null) {
            val lat = location.latitude
            val lng = location.longitude
            val builder = Geofence.Builder()
            // Because the request id is fixed, a later registration under the same id replaces
            // this geofence instead of adding a second one.
            builder.setRequestId("INSTANT_GEOFENCE")
                        builder.setExpirationDuration(GeofenceManager.GEOFENCE_ID)
            // The radius is in metres, so the region reaches 10 km out from the point.
            builder.setCircularRegion(lat, lng, 10000f)
            builder.setTransitionTypes(1)
            builder.setLoiteringDelay(0)
            val geofence: Geofence = builder.build()

            val geofences = arrayListOf(geofence)
            // This check always passes here, because the list was just built holding exactly one
            // geofence.
            Preconditions.checkArgument(geofences.isNotEmpty(), "No geofence has been added to this request.")

            val request = GeofencingRequest.Builder()
                .addGeofences(geofences)
                .setInitialTrigger(1)
                .build()

            // Registration is asynchronous, and only a failure is observed here, through the
            // listener.
            manager.geofencingClient.addGeofences(request, manager.pendingIntent)
                .addOnFailureListener(GeofenceFailureListener(manager))
        } else {
            LogDispatcher.logDebug(manager::class.java.simpleName, "No last location", emptyMap(), null)
        }
    }
}
