/*
 * Converts each Location from upstream into a LocationTuple and forwards it downstream. Missing or
 * NaN readings become fixed sentinels instead of failing: 0.0 for coordinates and altitude, -1.0f
 * for the accuracies, speed and heading, and null for heading accuracy.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFlowSource2
import android.location.Location
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.flow.FlowCollector

class LocationTupleMapCollector<T>(
    private val downstream: FlowCollector<BaseData>,
    private val mapper: LocationFlowSource2
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a value that is not a Location throws ClassCastException here.
        value as Location

        val timeConverter = mapper.tupleConverter
        // ts and timestamp both come from the same elapsedRealtimeNanos through the mapper's
        // tupleConverter, while epoch keeps the Location's own time value.
        val timestamp = timeConverter.resolveTimestamp(value.elapsedRealtimeNanos)
        // A NaN coordinate becomes 0.0, so a tuple at 0.0 cannot be told apart from an unknown
        // position.
        val latitude = value.latitude.takeUnless(Double::isNaN) ?: 0.0
        val longitude = value.longitude.takeUnless(Double::isNaN) ?: 0.0
        val altitude = value.altitude.takeUnless(Double::isNaN) ?: 0.0
        // Accuracy is used only when the Location reports having it. Otherwise, or when it is NaN,
        // -1.0f marks it unknown. Vertical and speed accuracy follow the same rule and are widened
        // to Double in the tuple.
        val horizontalAccuracy = if (value.hasAccuracy()) {
            value.accuracy.takeUnless(Float::isNaN) ?: -1.0f
        } else -1.0f

        val verticalAccuracy = if (value.hasVerticalAccuracy()) {
            value.verticalAccuracyMeters.takeUnless(Float::isNaN) ?: -1.0f
        } else -1.0f

        val speedAccuracy = if (value.hasSpeedAccuracy()) {
            value.speedAccuracyMetersPerSecond.takeUnless(Float::isNaN) ?: -1.0f
        } else -1.0f
        val sampledAt = timeConverter.resolveTimestamp(value.elapsedRealtimeNanos)
        // A null provider counts as not GPS, because "UNKNOWN" never equals "gps".
        val isGpsProvider = (value.provider ?: "UNKNOWN") == "gps"
        // "gps" maps to GPSLOC and "fused" to FUSED. Any other name, for example "network", maps
        // to NETLOC, and so does a null provider.
        val provider = value.provider?.let {
            when (it) {
                "gps" -> "GPSLOC"
                "fused" -> "FUSED"
                else -> "NETLOC"
            }
        } ?: "NETLOC"

        // Speed and bearing become -1.0f (unknown) and bearing accuracy null when absent or NaN, like
        // the -1.0f used for the accuracies above.
        val tuple = LocationTuple(
            ts = timestamp,
            lat = latitude,
            lon = longitude,
            altitude = altitude,
            horizontalAccuracy = horizontalAccuracy,
            verticalAccuracy = verticalAccuracy.toDouble(),
            speedAccuracy = speedAccuracy.toDouble(),
            timestamp = sampledAt,
            isGPS = isGpsProvider,
            source = provider,
            speed = (if(value.hasSpeed()) value.speed.takeUnless { it.isNaN() } else null) ?: -1.0f,
            heading = (if(value.hasBearing()) value.bearing.takeUnless { it.isNaN() } else null) ?: -1.0f,
            headingAccuracy = if(value.hasBearingAccuracy()) value.bearingAccuracyDegrees.takeUnless { it.isNaN() }?.toDouble() else null,
            epoch = value.time
        )


        // Each Location yields exactly one tuple, and this call suspends until the downstream
        // collector has handled it.
        downstream.emit(tuple)
    }


}
