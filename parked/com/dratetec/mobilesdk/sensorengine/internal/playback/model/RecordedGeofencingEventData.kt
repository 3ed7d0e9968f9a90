package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.EngineState
import app.sensor.LabelSource
import app.sensor.LocationFix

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
    override fun getConfig(): LocationFix? = triggeringLocation
}
