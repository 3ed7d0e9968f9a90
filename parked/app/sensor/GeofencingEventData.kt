package app.sensor

import com.google.android.gms.location.f_2

class GeofencingEventData(event: f_2) : GeofencingEvent {
    override val config: LocationData? = event.d?.let {
        AndroidLocation(it)
    }

    override val entries: List<GeofenceData>? = event.c?.map {
        GeofenceRequest2(it)
    }

    override val count: Int = event.b

    override val version: Int = event.a

    /**
     * A version of -1 marks the event as disabled; any other value counts as enabled.
     */
    override val isEnabled: Boolean = event.a != -1
}
