/*
 * A Gson-serializable record of a battery level, geofence longitude, latitude, radius and
 * horizontal accuracy, a reason, a tracking state and a timestamp, named "state" by name(). Every
 * field is a private val, so the values are fixed once the object is built. Only the serialized
 * form, equals, hashCode and toString expose them. equals and hashCode cover the same eight fields
 * in the same order.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedTuple
import com.google.gson.annotations.SerializedName

internal class StateBTuple(
  @field:SerializedName("battery_level") private val batteryLevel: Float,
  @field:SerializedName("geofence_longitude") private val geofenceLongitude: Double,
  @field:SerializedName("geofence_latitude") private val geofenceLatitude: Double,
  @field:SerializedName("reason") private val reason: String,
  @field:SerializedName("geofence_radius") private val geofenceRadius: Float,
  @field:SerializedName("ts") private val timestamp: Long,
  @field:SerializedName("tracking_state") private val trackingState: String,
  @field:SerializedName("geofence_horizontal_accuracy") private val geofenceHorizontalAccuracy: Float,
) : Tuple, NamedTuple {

  override fun name(): String {
    return "state"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StateBTuple) return false

    // Float and Double fields are compared with compareTo, which treats NaN as equal to NaN and
    // -0.0 as different from 0.0. This matches their bit-pattern-based hashCode, so equal objects
    // hash alike. With plain ==, a NaN field would never equal itself.
    if (batteryLevel.compareTo(other.batteryLevel) != 0) return false
    if (geofenceLongitude.compareTo(other.geofenceLongitude) != 0) return false
    if (geofenceLatitude.compareTo(other.geofenceLatitude) != 0) return false
    if (reason != other.reason) return false
    if (geofenceRadius.compareTo(other.geofenceRadius) != 0) return false
    if (timestamp != other.timestamp) return false
    if (trackingState != other.trackingState) return false
    if (geofenceHorizontalAccuracy.compareTo(other.geofenceHorizontalAccuracy) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    var result = batteryLevel.hashCode()
    result = 31 * result + geofenceLongitude.hashCode()
    result = 31 * result + geofenceLatitude.hashCode()
    result = 31 * result + reason.hashCode()
    result = 31 * result + geofenceRadius.hashCode()
    result = 31 * result + timestamp.hashCode()
    result = 31 * result + trackingState.hashCode()
    result = 31 * result + geofenceHorizontalAccuracy.hashCode()
    return result
  }

  override fun toString(): String {
    return "StateBTuple(batteryLevel=$batteryLevel, geofenceLongitude=$geofenceLongitude, geofenceLatitude=$geofenceLatitude, reason=$reason, geofenceRadius=$geofenceRadius, timestamp=$timestamp, trackingState=$trackingState, geofenceHorizontalAccuracy=$geofenceHorizontalAccuracy)"
  }
}
