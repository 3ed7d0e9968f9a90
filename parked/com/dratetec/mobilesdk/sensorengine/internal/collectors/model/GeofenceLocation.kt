package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.SensorState
import com.google.gson.annotations.SerializedName

internal data class GeofenceLocation(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("horizontal_accuracy") var horizontalAccuracy: Float,
    @SerializedName("speed") var speed: Float,
    @SerializedName("source") val source: String
) {
    /**
     * A null source from the state is stored as "UNKNOWN", so source is never null here.
     */
    constructor(location: SensorState) : this(
        location.latitude,
        location.longitude,
        location.horizontalAccuracy,
        location.speed,
        location.source ?: "UNKNOWN"
    )
}
