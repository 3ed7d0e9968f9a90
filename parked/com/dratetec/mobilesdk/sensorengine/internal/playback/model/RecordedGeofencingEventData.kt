package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.GeofencingEvent

@ConsistentCopyVisibility
internal data class RecordedGeofencingEventData
/**
 * The location and geofence list may both be null; errorCode is kept next to hasError.
 */
internal constructor(
    override val geofenceTransition: Int,
    override val triggeringLocation: RecordedLocationData?,
    override val triggeringGeofences: List<RecordedGeofenceData>?,
    override val errorCode: Int,
    override val hasError: Boolean,
) : Payload(PayloadType.GEOFENCING_EVENT), GeofencingEvent
