/*
 * Holds a tracking-state change together with battery level and the last known geofence position,
 * accuracy and radius, and hands it to Gson for JSON, to encode for in-place scaling and to
 * getTuple for a StateBTuple. The JSON keys come from @SerializedName, while filterEngineTimestamp
 * and id are @Transient and so are left out of the JSON. encode only changes the var fields, so
 * latitude, longitude, reason and tracking state keep their original values. Each encode call
 * scales from the current values, so a second call would scale them again.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.RateScaler
import app.sensor.TupleSource

import com.google.gson.annotations.SerializedName

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StateBTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

data class StateData(
    @SerializedName("battery_level") var batteryLevel: Float,
    @SerializedName("geofence_horizontal_accuracy") var lastKnownAccuracy: Float,
    @SerializedName("geofence_latitude") val lastKnownLatitude: Double,
    @SerializedName("geofence_longitude") val lastKnownLongitude: Double,
    @SerializedName("geofence_radius") var lastKnownRadius: Float,
    @SerializedName("reason") val stateChangeReason: String,
    @SerializedName("tracking_state") val trackingState: String,
    @SerializedName("time_unix_epoch") var timestamp: Long,
    @Transient private val filterEngineTimestamp: Long,
    @Suppress("CanBePrimaryConstructorProperty")
    @Transient
    val id: Long
) : SignificantData(), Persisted, FixedFloatEncodable, TupleSource {

    /**
     * Battery level uses rate 10, accuracy and radius share rate 4, and the timestamp first passes
     * through scaleByTime before scaleByRate with 11. Each Float is widened to Double for the
     * scaler and narrowed back afterwards.
     */
    override fun encode(encoder: RateScaler) {
        batteryLevel = encoder.run {
            scaleByRate(10, batteryLevel.toDouble()).toFloat()
        }

        lastKnownAccuracy = encoder.run {
            scaleByRate(4, lastKnownAccuracy.toDouble()).toFloat()
        }

        lastKnownRadius = encoder.run {
            scaleByRate(4, lastKnownRadius.toDouble()).toFloat()
        }

        timestamp = encoder.run {
            scaleByRate(
                11,
                scaleByTime(timestamp)
            )
        }.toLong()
    }

    /**
     * The tuple carries filterEngineTimestamp rather than timestamp and leaves out id. It passes
     * longitude before latitude; the arguments are positional, so reordering these lines changes
     * which value lands in each tuple slot.
     */
    override fun getTuple(): Tuple = StateBTuple(
        batteryLevel,
        lastKnownLongitude,
        lastKnownLatitude,
        stateChangeReason,
        lastKnownRadius,
        filterEngineTimestamp,
        trackingState,
        lastKnownAccuracy
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateData) return false

        if (batteryLevel.compareTo(other.batteryLevel) != 0) return false
        if (lastKnownAccuracy.compareTo(other.lastKnownAccuracy) != 0) return false
        if (lastKnownLatitude.compareTo(other.lastKnownLatitude) != 0) return false
        if (lastKnownLongitude.compareTo(other.lastKnownLongitude) != 0) return false
        if (lastKnownRadius.compareTo(other.lastKnownRadius) != 0) return false
        if (stateChangeReason != other.stateChangeReason) return false
        if (trackingState != other.trackingState) return false
        if (timestamp != other.timestamp) return false
        if (filterEngineTimestamp != other.filterEngineTimestamp) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + batteryLevel.hashCode()
        result = 31 * result + lastKnownAccuracy.hashCode()
        result = 31 * result + lastKnownLatitude.hashCode()
        result = 31 * result + lastKnownLongitude.hashCode()
        result = 31 * result + lastKnownRadius.hashCode()
        result = 31 * result + stateChangeReason.hashCode()
        result = 31 * result + trackingState.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + filterEngineTimestamp.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "StateData(batteryLevel=$batteryLevel, lastKnownAccuracy=$lastKnownAccuracy, lastKnownLatitude=$lastKnownLatitude, lastKnownLongitude=$lastKnownLongitude, lastKnownRadius=$lastKnownRadius, stateChangeReason=$stateChangeReason, trackingState=$trackingState, timestamp=$timestamp, filterEngineTimestamp=$filterEngineTimestamp, id=$id)"
    }
}
