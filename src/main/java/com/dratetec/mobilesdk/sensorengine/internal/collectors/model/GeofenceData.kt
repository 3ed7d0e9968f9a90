/*
 * Holds one geofence event under Gson field names, which a RateScaler can rescale in place and
 * which can be turned into a GeofenceBTuple. encode changes the trigger and center accuracy and
 * speed, the battery level and the timestamp. getTuple reads the current fields, so once encode
 * has run, the tuple carries the scaled accuracy, speed and battery. The tuple's time comes from
 * filterEngineTimestamp instead, which encode never touches.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.GeofenceBTuple
import app.sensor.LocationSample
import app.sensor.RateScaler
import app.sensor.TupleSource
import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

internal data class GeofenceData(
    @SerializedName("id") val geofenceId: String,
    @SerializedName("radius") val geofenceRadius: Float,
    @SerializedName("center") val geofenceCenterLocation: GeofenceLocation?,
    @SerializedName("trigger") val geofenceTriggerLocation: GeofenceLocation?,
    @SerializedName("time_unix_epoch") var timestamp: Long,
    @SerializedName("battery_level") override var batteryLevel: Float,
    @SerializedName("exit_reason") val reason: String,
    @SerializedName("exit_distance") val distance: Float?,
    @SerializedName("tracking_state") override var trackingState: String,
    @SerializedName("type") val dataType: String,
    @Transient private val filterEngineTimestamp: Long,
    @Transient var id: Long = 0
) : BaseData(), Persisted, FixedFloatEncodable, PersistsState, StateAffecting, TupleSource,
    Battery {

    // Encodes the location, battery and time fields in place.
    override fun encode(encoder: RateScaler) {
        // Either location may be null, and then its scaling is skipped; latitude and longitude are
        // read-only and stay unscaled.
        geofenceTriggerLocation?.apply {
            horizontalAccuracy = encoder.scaleByRate(
                4,
                horizontalAccuracy.toDouble()
            ).toFloat()
            speed = encoder.scaleByRate(10, speed.toDouble()).toFloat()
        }
        geofenceCenterLocation?.apply {
            horizontalAccuracy = encoder.scaleByRate(
                4,
                horizontalAccuracy.toDouble()
            ).toFloat()
            speed = encoder.scaleByRate(10, speed.toDouble()).toFloat()
        }
        batteryLevel =
            encoder.scaleByRate(10, batteryLevel.toDouble()).toFloat()
        // The timestamp goes through scaleByTime first, then that result goes through scaleByRate
        // before being truncated back to a Long.
        timestamp =
            encoder.scaleByRate(11, encoder.scaleByTime(timestamp).toDouble())
                .toLong()
    }

    override fun getTuple(): Tuple {
        return GeofenceBTuple(
            exitReason = reason,
            batteryLevel = batteryLevel,
            exitDistance = distance,
            center = geofenceCenterLocation?.let {
                // A null center or trigger gives a null sample; otherwise horizontalAccuracy maps
                // to accuracy and source maps to sourceProvider.
                LocationSample(
                    latitude = it.latitude,
                    longitude = it.longitude,
                    accuracy = it.horizontalAccuracy,
                    speed = it.speed,
                    sourceProvider = it.source
                )
            },
            trigger = geofenceTriggerLocation?.let {
                LocationSample(
                    latitude = it.latitude,
                    longitude = it.longitude,
                    accuracy = it.horizontalAccuracy,
                    speed = it.speed,
                    sourceProvider = it.source
                )
            },
            radius = geofenceRadius,
            timestamp = filterEngineTimestamp,
            trackingState = trackingState,
            type = dataType,
            geofenceId = geofenceId
        )
    }
}
