/*
 * Copies a Play services geofencing event into EngineState when the object is built. The
 * triggering location becomes config, the transition becomes count and the error code becomes
 * version.
 */
package app.sensor

import android.location.Location
import com.google.android.gms.location.GeofencingEvent

class GeofencingEventData(event: GeofencingEvent) : EngineState {
    private val config: Location? = event.triggeringLocation

    override fun getConfig(): Location? = config

    /**
     * Stays null when the event carries no geofence list; otherwise each geofence gets its own
     * wrapper.
     */
    private val entries: List<LabelSource>? = event.triggeringGeofences?.map {
        GeofenceRequest2(it)
    }

    override fun getEntries(): List<LabelSource>? = entries

    private val count: Int = event.geofenceTransition

    override fun getCount(): Int = count

    private val version: Int = event.errorCode

    override fun getVersion(): Int = version

    /**
     * True for every error code except -1.
     */
    private val isEnabled: Boolean = event.errorCode != -1

    override fun isEnabled(): Boolean = isEnabled
}
