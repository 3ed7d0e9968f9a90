/*
 * Holds one position fix as an immutable data class that can be built from raw coordinates, from
 * an android.location.Location or from a Parcel, and written back to a Parcel. The Android
 * constructor replaces NaN or missing readings and moves implausible timestamps into range through
 * getSaneTime. It logs only the first such replacement, using a flag shared by all instances until
 * resetStats clears it. Parcel write and create are a matched pair whose field order must agree.
 * Equality and hashing ignore timestamps and flags, and toString hides coordinates unless
 * isLocationLogged is set.
 */
package com.talvario.sdk.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.types.LocationSource
import com.talvario.sdk.util.MathUtil
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Location(
    val ts: Long,  // ms since epoch
    val lat: Double,
    val lon: Double,
    val altitude: Double,
    val horizontalAccuracy: Float,
    val speed: Float,
    val heading: Float,  // Bearing
    val epoch: Long,
    val isFromMockProvider: Boolean?,
    val source: LocationSource,
    val verticalAccuracy: Double? = null,
    val speedAccuracy: Double? = null,
    val headingAccuracy: Double? = null,
    @Transient val isLocationLogged: Boolean = false
) : Tuple, Serializable, Parcelable, Cloneable {

    /**
     * Epoch converted to seconds with a fraction, e.g. epoch 1500 gives 1.5; it is computed at
     * construction, so copy() recomputes it from the copied epoch.
     */
    val time: Double = epoch / 1000.0

    /**
     * Builds a fix from coordinates alone: ts is the current clock, epoch is 0 so time is 0.0,
     * accuracy is 1.0f, speed and heading are 0, source is GPS and every optional accuracy is
     * null.
     */
    @JvmOverloads
    constructor(lat: Double, lon: Double, isLocationLogged: Boolean = false) : this(
        com.talvario.sdk.Clock.now(),
        lat,
        lon,
        0.0,
        1.0f,
        0.0f,
        0.0f,
        0L,
        null,
        LocationSource.GPS,
        null,
        null,
        null,
        isLocationLogged
    ) {
    }

    /**
     * Each missing or NaN reading becomes 0.0 for coordinates and altitude, or -1f for accuracy,
     * speed and bearing. The optional accuracies are read only on API 26 and above and are null
     * otherwise. A false mock flag is stored as null, so isFromMockProvider holds either true or
     * null.
     */
    @JvmOverloads
    constructor(loc: android.location.Location, isLocationLogged: Boolean = false) : this(
        getSaneTime(loc.time),
        if (loc.latitude.isNaN()) 0.0 else loc.latitude,
        if (loc.longitude.isNaN()) 0.0 else loc.longitude,
        if (loc.altitude.isNaN()) 0.0 else loc.altitude,
        if (loc.hasAccuracy() && !loc.accuracy.isNaN()) loc.accuracy else INVALID_ACCURACY,
        if (loc.hasSpeed() && !loc.speed.isNaN()) loc.speed else INVALID_SPEED,
        if (loc.hasBearing() && !loc.bearing.isNaN()) loc.bearing else INVALID_BEARING,
        getSaneTime(loc.time),
        if (loc.isFromMockProvider) true else null,
        sourceOf(loc.provider),
        if (Build.VERSION.SDK_INT >= 26 && loc.hasVerticalAccuracy() && !loc.verticalAccuracyMeters.isNaN())
            loc.verticalAccuracyMeters.toDouble()
        else
            null,
        if (Build.VERSION.SDK_INT >= 26 && loc.hasSpeedAccuracy() && !loc.speedAccuracyMetersPerSecond.isNaN())
            loc.speedAccuracyMetersPerSecond.toDouble()
        else
            null,
        if (Build.VERSION.SDK_INT >= 26 && loc.hasBearingAccuracy() && !loc.bearingAccuracyDegrees.isNaN())
            loc.bearingAccuracyDegrees.toDouble()
        else
            null,
        isLocationLogged
    ) {
        // Log only the first time an implausible timestamp was replaced
        if (loc.time != epoch && !sDidCoercedEpoch) {
            // The flag lives in the companion, so after one warning no instance logs again until
            // resetStats sets it back to false.
            sDidCoercedEpoch = true
            CLog.w("Location", "Coerced epoch ${loc.time} -> $epoch")
        }
    }

    /**
     * The platform's distanceBetween writes the distance in metres into the first slot of the
     * array.
     */
    fun distanceTo(l: Location): Float {
        val result = FloatArray(1)
        android.location.Location.distanceBetween(
            lat,
            lon,
            l.lat, l.lon, result
        )
        return result[0]
    }

    /**
     * @return True if the 2 Locations have the same coordinates, altitude,
     * accuracies, speed, bearing and source (timestamps not compared); false
     * otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Location

        // Only position, altitude, accuracies, speed, heading and source take part, so the mock
        // flag and isLocationLogged never affect equality either.
        return other.lat.compareTo(lat) == 0
                && other.lon.compareTo(lon) == 0
                && other.altitude.compareTo(altitude) == 0
                && other.horizontalAccuracy.compareTo(horizontalAccuracy) == 0
                && other.speed.compareTo(speed) == 0
                && other.heading.compareTo(heading) == 0
                && MathUtil.isDoubleEqual(other.verticalAccuracy, verticalAccuracy)
                && MathUtil.isDoubleEqual(other.speedAccuracy, speedAccuracy)
                && MathUtil.isDoubleEqual(other.headingAccuracy, headingAccuracy)
                && source === other.source
    }

    /**
     * Uses the fields compared in equals() to compute the returned value.
     *
     * @return A hashcode made from latitude, longitude, altitude, accuracy,
     * speed, bearing, source and the optional accuracies.
     */
    override fun hashCode(): Int { // all fields that are used in equals() must be used to compute the result.
        var result: Int
        var temp: Long
        temp = java.lang.Double.doubleToLongBits(lat)
        // Folds the 64-bit pattern into 32 bits by XOR-ing its high half onto its low half, the
        // same mix Double.hashCode uses.
        result = (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(lon)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(altitude)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        // A zero value, whether 0f or -0f, contributes 0; any other value adds its Float hash.
        result = 31 * result + if (horizontalAccuracy != 0f) horizontalAccuracy.hashCode() else 0
        result = 31 * result + if (speed != 0f) speed.hashCode() else 0
        result = 31 * result + if (heading != 0f) heading.hashCode() else 0
        result = 31 * result + source.hashCode()
        result = 31 * result + (verticalAccuracy?.hashCode() ?: 0)
        result = 31 * result + (speedAccuracy?.hashCode() ?: 0)
        result = 31 * result + (headingAccuracy?.hashCode() ?: 0)
        return result
    }

    val isGPS: Boolean
        get() = source === LocationSource.GPS

    override fun toString(): String {
        // Latitude and longitude print as X unless isLocationLogged is true. Age is the current
        // clock minus epoch in ms, e.g. an epoch 2000 ms behind now shows age=2000.
        return "[src=" + source + ", lat=" + (if (isLocationLogged) lat else "X") +
                ", lon=" + (if (isLocationLogged) lon else "X") +
                ", altitude=" + altitude +
                ", horizontalAccuracy=" + horizontalAccuracy + ", speed=" + speed +
                ", heading=" + heading +
                ", ts=" + ts +
                ", source=" + source +
                ", age=" + (com.talvario.sdk.Clock.now() - epoch) +
                ", verticalAccuracy=" + verticalAccuracy +
                ", speedAccuracy=" + speedAccuracy +
                ", headingAccuracy=" + headingAccuracy +
                "]"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        Location.write(this, out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    public override fun clone(): Location {
        // The data class copy returns a new instance with the same constructor values, including
        // isLocationLogged.
        return copy()
    }

    companion object {
        /**
         * JSON keys: source holds the LocationSource name, and gps is the older boolean flag that
         * LocationDeserializer still reads when source is absent.
         */
        const val LEGACY_IS_GPS_FLAG_KEY = "gps"
        const val LOCATION_SOURCE_KEY = "source"

        /**
         * Stored by the Android constructor when a reading is absent or NaN.
         */
        const val INVALID_ACCURACY = -1f
        const val INVALID_SPEED = -1f
        const val INVALID_BEARING = -1f
        private var sDidCoercedEpoch = false
        private const val EARLIEST_SANE_TIME = 1483228800000L // 2017-01-01 00:00:00 GMT+00:00
        private const val LATEST_SANE_TIME = 1893456000000L // 2030-01-01 00:00:00 GMT+00:00

        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                return Location.create(parcel)
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Keeps a timestamp that lies inside the window. Otherwise it substitutes Clock.now(), and
         * if that is also outside the window it uses System.currentTimeMillis(), which is not
         * checked again. E.g. a raw time of 0 is below the lower bound, so the current clock is
         * returned.
         */
        private fun getSaneTime(loggedTS: Long): Long {
            return if (loggedTS < EARLIEST_SANE_TIME || loggedTS > LATEST_SANE_TIME) {
                var sanerTime = com.talvario.sdk.Clock.now()
                if (sanerTime < EARLIEST_SANE_TIME || sanerTime > LATEST_SANE_TIME) {
                    sanerTime = System.currentTimeMillis()
                }
                sanerTime
            } else {
                loggedTS
            }
        }

        /**
         * Fused and gps providers map to their own sources, and any other name, including null,
         * becomes NETLOC.
         */
        private fun sourceOf(provider: String?): LocationSource {
            return if (provider == android.location.LocationManager.FUSED_PROVIDER) {
                LocationSource.FUSED
            } else if (provider == android.location.LocationManager.GPS_PROVIDER) {
                LocationSource.GPS
            } else {
                LocationSource.NETLOC
            }
        }

        @JvmStatic
        fun resetStats() {
            sDidCoercedEpoch = false
        }

        /**
         * Reads the fields in exactly the order write emits them. ts and isLocationLogged are not
         * in the parcel, so the rebuilt fix takes the current clock as ts and false for the
         * logging flag.
         */
        fun create(p: Parcel): Location {
            val lat = p.readDouble()
            val lon = p.readDouble()
            val altitude = p.readDouble()
            val horizontalAccuracy = p.readFloat()
            val speed = p.readFloat()
            val heading = p.readFloat()
            val epoch = p.readLong()
            val source = p.readInt()
            // Source codes are 1 for GPS and 2 for FUSED; 0 and any unknown code read as NETLOC.
            val source2: LocationSource = when (source) {
                1 -> LocationSource.GPS
                2 -> LocationSource.FUSED
                else -> LocationSource.NETLOC // fallback for unexpected values
            }
            // Only 1 restores true; 0 gives null, matching the true-or-null form used by the
            // Android constructor.
            val _isMock = if (p.readInt() == 1) true else null
            // write encodes null as 0.0, so a stored 0.0 is read back as null.
            val verticalAccuracy: Double? = p.readDouble().let { if (it == 0.0) null else it }
            val speedAccuracy: Double? = p.readDouble().let { if (it == 0.0) null else it }
            val headingAccuracy: Double? = p.readDouble().let { if (it == 0.0) null else it }
            return Location(
                com.talvario.sdk.Clock.now(),
                lat,
                lon,
                altitude,
                horizontalAccuracy,
                speed,
                heading,
                epoch,
                _isMock,
                source2,
                verticalAccuracy,
                speedAccuracy,
                headingAccuracy
            )
        }

        /**
         * This order is the wire format: adding or reordering a field must be mirrored in create,
         * or every later field is misread.
         */
        fun write(loc: Location, out: Parcel, flags: Int) {
            out.writeDouble(loc.lat)
            out.writeDouble(loc.lon)
            out.writeDouble(loc.altitude)
            out.writeFloat(loc.horizontalAccuracy)
            out.writeFloat(loc.speed)
            out.writeFloat(loc.heading)
            out.writeLong(loc.epoch)
            out.writeInt(
                when (loc.source) {
                    LocationSource.GPS -> 1
                    LocationSource.FUSED -> 2
                    LocationSource.NETLOC -> 0
                }
            )
            out.writeInt(if (loc.isFromMockProvider == true) 1 else 0)
            out.writeDouble(loc.verticalAccuracy ?: 0.0)
            out.writeDouble(loc.speedAccuracy ?: 0.0)
            out.writeDouble(loc.headingAccuracy ?: 0.0)
        }
    }
}
