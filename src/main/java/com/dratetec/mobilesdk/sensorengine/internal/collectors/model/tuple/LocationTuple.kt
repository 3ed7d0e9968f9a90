/*
 * Represents one location fix with coordinates, altitude, accuracy figures, speed, heading, a GPS
 * flag and a source. Gson serializes these under their @SerializedName keys, together with a
 * derived "time" in seconds. A mutable, transient timestamp satisfies UnprocessedTimestampData,
 * and collectorOrigin names LocationFlowSource2; Gson writes neither of them.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.LocationFlowSource2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UnprocessedTimestampData
import com.google.gson.annotations.SerializedName

class LocationTuple(
    @SerializedName("ts") private val ts: Long,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("altitude") val altitude: Double,
    @SerializedName("horizontal_accuracy") val horizontalAccuracy: Float,
    @SerializedName("speed") val speed: Float,
    @SerializedName("heading") val heading: Float,
    @SerializedName("epoch") private val epoch: Long,
    @SerializedName("gps") val isGPS: Boolean,
    @SerializedName("source") private val source: String?,
    @SerializedName("vertical_accuracy") val verticalAccuracy: Double?,
    @SerializedName("speed_accuracy") val speedAccuracy: Double?,
    @SerializedName("heading_accuracy") val headingAccuracy: Double?,
    @Transient override var timestamp: Long,
) : BaseData(), Tuple, UnprocessedTimestampData {

    companion object {
        const val SOURCE_KEY = "source"
    }

    /**
     * Computed once at construction from epoch, so an epoch of 1700500 gives a time of 1700.5. It
     * is left out of equals and hashCode, but since epoch is included, equal instances built by
     * the constructor share the same time.
     */
    @SerializedName("time")
    private val time: Double = epoch / 1000.0 // seconds (double precision)

    override fun toString(): String {
        return "LocationTuple(ts=$ts, lat=$lat, lon=$lon, altitude=$altitude, horizontalAccuracy=$horizontalAccuracy, speed=$speed, heading=$heading, epoch=$epoch, isGPS=$isGPS, source=$source, verticalAccuracy=$verticalAccuracy, speedAccuracy=$speedAccuracy, headingAccuracy=$headingAccuracy, timestamp=$timestamp)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationTuple) return false

        if (ts != other.ts) return false
        // compareTo is used instead of == so that NaN equals NaN and 0.0 differs from -0.0. This
        // matches how Double.hashCode treats those values.
        if (lat.compareTo(other.lat) != 0) return false
        if (lon.compareTo(other.lon) != 0) return false
        if (altitude.compareTo(other.altitude) != 0) return false
        if (horizontalAccuracy.compareTo(other.horizontalAccuracy) != 0) return false
        if (speed.compareTo(other.speed) != 0) return false
        if (heading.compareTo(other.heading) != 0) return false
        if (epoch != other.epoch) return false
        if (isGPS != other.isGPS) return false
        if (source != other.source) return false
        // Boxed Double? values compare with equals, which follows the same NaN and signed-zero
        // rules as compareTo above.
        if (verticalAccuracy != other.verticalAccuracy) return false
        if (speedAccuracy != other.speedAccuracy) return false
        if (headingAccuracy != other.headingAccuracy) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ts.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + horizontalAccuracy.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + heading.hashCode()
        result = 31 * result + epoch.hashCode()
        result = 31 * result + (if (isGPS) 1 else 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (verticalAccuracy?.hashCode() ?: 0)
        result = 31 * result + (speedAccuracy?.hashCode() ?: 0)
        result = 31 * result + (headingAccuracy?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    /**
     * This is also transient, so Gson does not try to serialize the KClass reference. It is left
     * out of equals and hashCode.
     */
    @Transient
    override val collectorOrigin = LocationFlowSource2::class

}
