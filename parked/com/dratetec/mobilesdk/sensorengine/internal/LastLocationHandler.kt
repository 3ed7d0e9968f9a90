package com.dratetec.mobilesdk.sensorengine.internal

import android.location.Location
import app.sensor.GeofenceFailureListener
import app.sensor.LogDispatcher
import com.google.android.gms.internal.location.zzdh
import com.google.android.gms.location.GeofencingRequest
import validation.ArgumentCheck

internal class LastLocationHandler(private val manager: GeofenceManager) : Function1<Location?, Unit> {

    /**
     * A null location only logs. No geofence is registered.
     */
    override operator fun invoke(location: Location?) {
        if (location != null) {
            val lat = location.latitude
            val lng = location.longitude
            val builder = com.google.android.gms.location.d.a_2()
            builder.d("INSTANT_GEOFENCE")
            // A fixed id means each new registration takes the place of the earlier one under the
            // same id.
            builder.c(GeofenceManager.GEOFENCE_ID)
            // The circle is centred on the last known position, with radius 10000.
            builder.b(lat, lng, 10000f)
            builder.b = 1
            builder.h = 0
            val geofence: zzdh = builder.a()

            val geofences = arrayListOf(geofence)
            ArgumentCheck.check("No geofence has been added to this request.", geofences.isNotEmpty())

            val request = GeofencingRequest(
                1,
                "",
                null,
                geofences
            )

            // Failures go to GeofenceFailureListener. Success has no callback here.
            manager.geofencingClient.f(request, manager.pendingIntent)
                .g(GeofenceFailureListener(manager))
        } else {
            LogDispatcher.logDebug(manager::class.java.simpleName, "No last location", emptyMap(), null)
        }
    }
}
