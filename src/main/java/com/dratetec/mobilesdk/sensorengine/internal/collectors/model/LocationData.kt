/*
 * Holds one location sample as a Gson record, and each constructor property is written under its
 * SerializedName key. Properties marked Transient stay out of the JSON. encode rewrites the
 * mutable numeric fields in place through a RateScaler, so it must run only once per instance,
 * because a second call would scale values that are already scaled.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.LocationFlowSource
import app.sensor.RateScaler
import android.location.Location

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector

import kotlin.reflect.KClass

import com.google.gson.annotations.SerializedName

data class LocationData(
    @SerializedName("altitude")
    val altitude: Double,
    @SerializedName("battery_level")
    override var batteryLevel: Float,
    @SerializedName("course")
    var course: Float,
    @SerializedName("horizontal_accuracy")
    var horizontalAccuracy: Float,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("powered")
    val powered: Int,
    @SerializedName("speed")
    var speed: Float,
    @SerializedName("source")
    val source: String,
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @SerializedName("time_zone")
    val timeZone: Int,
    @SerializedName("vertical_accuracy")
    var verticalAccuracy: Float,
    @SerializedName("wifi_state")
    val wifiState: Int,
    @SerializedName("audio_context")
    val audioContext: String,
    @SerializedName("network")
    val network: String,
    @SerializedName("tracking_config_version")
    val version: String,
    @SerializedName("tracking_state")
    override var trackingState: String,
    @Transient
    val id: Long,
) : BaseData(), Battery, UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, StateAffecting {
    /**
     * This is declared in the class body, not the constructor, so the generated equals, hashCode,
     * copy and toString ignore it, and a copy() starts with it set to null.
     */
    @Transient
    var osLocation: Location? = null
    /**
     * It defaults to LocationFlowSource and can be reassigned, and a copy() goes back to that
     * default.
     */
    @Transient
    override var collectorOrigin: KClass<out BaseCollector<*>> = LocationFlowSource::class

    /**
     * Only the timestamp and the mutable float fields are scaled, while altitude, latitude and
     * longitude are vals and keep full precision. The timestamp passes through scaleByTime first
     * and then scaleByRate, and toLong drops any fraction toward zero. Each float is widened to
     * Double for scaling and narrowed back afterwards.
     */
    override fun encode(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(11, encoder.scaleByTime(timestamp)).toLong()
        course = encoder.scaleByRate(10, course.toDouble()).toFloat()
        batteryLevel = encoder.scaleByRate(10, batteryLevel.toDouble()).toFloat()
        // Both accuracy fields use factor 4, while course, battery level and speed use 10.
        horizontalAccuracy = encoder.scaleByRate(4, horizontalAccuracy.toDouble()).toFloat()
        speed = encoder.scaleByRate(10, speed.toDouble()).toFloat()
        verticalAccuracy = encoder.scaleByRate(4, verticalAccuracy.toDouble()).toFloat()
    }
}
