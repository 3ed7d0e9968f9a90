/*
 * Holds one geofence event for JSON serialization. Each private backing field maps to a snake_case
 * key through SerializedName, and name tags the tuple as geofence. Exit distance, center and
 * trigger may be null, and the timestamp is written under ts.
 */
package app.sensor

import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

data class GeofenceBTuple(
    @field:SerializedName("exit_reason") private val exitReason: String,
    @field:SerializedName("battery_level") private val batteryLevel: Float,
    @field:SerializedName("exit_distance") private val exitDistance: Float?,
    @field:SerializedName("center") private val center: LocationSample?,
    @field:SerializedName("trigger") private val trigger: LocationSample?,
    @field:SerializedName("radius") private val radius: Float,
    @field:SerializedName("ts") private val timestamp: Long,
    @field:SerializedName("tracking_state") private val trackingState: String,
    @field:SerializedName("type") private val type: String,
    @field:SerializedName("id") private val geofenceId: String
) : Tuple, NamedTuple {
    override fun name() = "geofence"
}
