/*
 * A Gson-serialized location snapshot whose accuracy and speed are mutable so GeofenceData.encode
 * can rescale them in place; the secondary constructor copies an Android Location, using "UNKNOWN"
 * when its provider is null.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import android.location.Location
import com.google.gson.annotations.SerializedName

internal data class GeofenceLocation(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("horizontal_accuracy") var horizontalAccuracy: Float,
    @SerializedName("speed") var speed: Float,
    @SerializedName("source") val source: String
) {
    constructor(location: Location) : this(
        location.latitude,
        location.longitude,
        location.accuracy,
        location.speed,
        location.provider ?: "UNKNOWN"
    )
}
