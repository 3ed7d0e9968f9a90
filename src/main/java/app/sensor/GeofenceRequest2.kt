/*
 * Wraps a geofence and serves its request id, copied at construction, as the label.
 */
package app.sensor

import com.google.android.gms.location.Geofence

class GeofenceRequest2(src: Geofence) : LabelSource {
    private val requestId: String

    init {
        requestId = src.requestId
    }

    override fun label(): String {
        return requestId
    }
}
