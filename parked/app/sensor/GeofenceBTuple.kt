package app.sensor

import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

/**
 * Each field is written under its FieldKey name, so renaming a property does not change the
 * output, but changing a key does. exitDistance, center and trigger may be null.
 */
data class GeofenceBTuple(
    @field:FieldKey("exit_reason") private val exitReason: String,
    @field:FieldKey("battery_level") private val batteryLevel: Float,
    @field:FieldKey("exit_distance") private val exitDistance: Float?,
    @field:FieldKey("center") private val center: LocationSample?,
    @field:FieldKey("trigger") private val trigger: LocationSample?,
    @field:FieldKey("radius") private val radius: Float,
    @field:FieldKey("ts") private val timestamp: Long,
    @field:FieldKey("tracking_state") private val trackingState: String,
    @field:FieldKey("type") private val type: String,
    @field:FieldKey("id") private val geofenceId: String
) : Tuple, GeofenceTupleBase {
    override fun name() = "geofence"
}
