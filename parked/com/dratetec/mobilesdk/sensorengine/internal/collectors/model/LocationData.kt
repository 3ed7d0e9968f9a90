package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.LocationFlowSource
import app.sensor.RateScaler
import app.sensor.SensorState

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector

import kotlin.reflect.KClass

import rb.b_2

/**
 * The b_2 names are the persisted keys; id, osLocation and collectorOrigin are transient and never
 * written with the record.
 */
data class LocationData(
    @b_2("altitude")
    val altitude: Double,
    @b_2("battery_level")
    override var batteryLevel: Float,
    @b_2("course")
    var course: Float,
    @b_2("horizontal_accuracy")
    var horizontalAccuracy: Float,
    @b_2("latitude")
    val latitude: Double,
    @b_2("longitude")
    val longitude: Double,
    @b_2("powered")
    val powered: Int,
    @b_2("speed")
    var speed: Float,
    @b_2("source")
    val source: String,
    @b_2("time_unix_epoch")
    override var timestamp: Long,
    @b_2("time_zone")
    val timeZone: Int,
    @b_2("vertical_accuracy")
    var verticalAccuracy: Float,
    @b_2("wifi_state")
    val wifiState: Int,
    @b_2("audio_context")
    val audioContext: String,
    @b_2("network")
    val network: String,
    @b_2("tracking_config_version")
    val version: String,
    @b_2("tracking_state")
    override var trackingState: String,
    @Transient
    val id: Long,
) : BaseData(), Battery, UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, StateAffecting {
    /**
     * Holds the platform-side fix for this record, if any; it is transient so it is not written
     * out with the record.
     */
    @Transient
    var osLocation: SensorState? = null
    @Transient
    override var collectorOrigin: KClass<out BaseCollector<*>> = LocationFlowSource::class

    /**
     * Mutates fields in place, so calling it twice scales them twice; encode only once, after all
     * other reads of raw values.
     */
    override fun encode(encoder: RateScaler) {
        // The timestamp is first time-scaled, then rate-scaled at 11, and truncated back to Long.
        timestamp = encoder.scaleByRate(rate = 11, value = encoder.scaleByTime(timestamp = timestamp)).toLong()
        course = encoder.scaleByRate(rate = 10, value = course.toDouble()).toFloat()
        batteryLevel = encoder.scaleByRate(rate = 10, value = batteryLevel.toDouble()).toFloat()
        // Both accuracies share rate 4 while course, battery and speed use 10; latitude, longitude
        // and altitude stay unscaled.
        horizontalAccuracy = encoder.scaleByRate(rate = 4, value = horizontalAccuracy.toDouble()).toFloat()
        speed = encoder.scaleByRate(rate = 10, value = speed.toDouble()).toFloat()
        verticalAccuracy = encoder.scaleByRate(rate = 4, value = verticalAccuracy.toDouble()).toFloat()
    }
}
