package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import android.location.Location
import app.sensor.EngineState
import app.sensor.LabelSource

@ConsistentCopyVisibility
internal data class RecordedGeofencingEventData
/**
 * The location and geofence list may both be null; errorCode is kept next to hasError.
 */
internal constructor(
    val geofenceTransition: Int,
    val triggeringLocation: RecordedLocationData?,
    val triggeringGeofences: List<RecordedGeofenceData>?,
    val errorCode: Int,
    val hasError: Boolean,
) : Payload(PayloadType.GEOFENCING_EVENT), EngineState {
    override fun getEntries(): List<LabelSource>? = triggeringGeofences
    override fun getCount(): Int = geofenceTransition
    override fun isEnabled(): Boolean = hasError
    override fun getVersion(): Int = errorCode
    override fun getConfig(): Location? = triggeringLocation?.let { recorded ->
        Location(recorded.provider).apply {
            latitude = recorded.latitude
            longitude = recorded.longitude
            time = recorded.time
            elapsedRealtimeNanos = recorded.elapsedRealtimeNanos
            if (recorded.hasAltitude) altitude = recorded.altitude
            if (recorded.hasSpeed) speed = recorded.speed
            if (recorded.hasBearing) bearing = recorded.bearing
            if (recorded.hasAccuracy) accuracy = recorded.accuracy
        }
    }
}
