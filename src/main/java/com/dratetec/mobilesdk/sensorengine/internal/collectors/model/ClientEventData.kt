/*
 * Records a client event as a type and value with a timestamp, written by Gson without the two
 * transient fields. encode rescales only the serialized timestamp in place, while getTuple builds
 * its tuple from the separate filterEngineTimestamp, so encoding does not change the tuple's time.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.ClientEventTuple
import app.sensor.RateScaler
import app.sensor.TupleSource
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.annotations.SerializedName

data class ClientEventData(
    @SerializedName("event_value")
    val eventValue: String,
    @SerializedName("time_unix_epoch")
    var timestamp: Long,
    @SerializedName("event_type")
    val eventType: String,
    @Transient
    private val filterEngineTimestamp: Long,
    @Transient
    val id: Long,
) : SignificantData(), Persisted, FixedFloatEncodable, TupleSource {
    companion object {
        /**
         * Each constant pairs an event type with a value, e.g. TripStarted gives type
         * trip_detection and value trip_started.
         */
        enum class Type(val type: String, val value: String) {
            // Trip Detection type(s).
            TripEnded("trip_detection", "trip_ended"),
            TripStarted("trip_detection", "trip_started"),
            Upload("trip_detection", "uploaded"),

            // Wakeup.
            WakeupActivity("wakeup", "user_activity"),
            WakeupGeofence("wakeup", "geofence"),
            WakeupBluetoothConnect("wakeup", "bluetooth_connect"),
        }
    }

    override fun encode(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(11, encoder.scaleByTime(timestamp)).toLong()
    }

    /**
     * The tuple takes timestamp, type, then value, unlike the constructor, which starts with the
     * value.
     */
    override fun getTuple(): Tuple = ClientEventTuple(filterEngineTimestamp, eventType, eventValue)
}
