/*
 * Adapts an android.location.Location to LocationFix, reading almost every property live from the
 * wrapped object; elapsedRealtimeNanos alone lives in its own field. Accuracy values added in API
 * 26 fall back to 0.0f on older devices, and the matching has* flags report false there. Distances
 * can be measured only against another LocationData2.
 */
package app.sensor

import android.annotation.SuppressLint
import android.location.Location
import android.os.Build

internal class LocationData2(private val location: Location): LocationFix {
    /**
     * Copied once at construction so it can be overwritten through elapsedRealtimeNanos without touching
     * the wrapped Location.
     */
    private var timeNanos: Long = location.elapsedRealtimeNanos

    override val altitude: Double
        get() = location.altitude

    override val bearing: Float
        get() = location.bearing

    override val accuracy: Float
        get() = location.accuracy

    override val provider: String?
        get() = location.provider

    override val time: Long
        get() = location.time

    override val longitude: Double
        get() = location.longitude
    override val latitude: Double
        get() = location.latitude

    override var elapsedRealtimeNanos: Long
        get() = timeNanos
        set(value) {timeNanos = value}

    override fun toString(): String {
        return "AndroidLocation(src=$location)"
    }

    /**
     * Any LocationFix that is not a LocationData2 throws IllegalStateException. Otherwise the
     * result is Location.distanceTo between the two wrapped Locations, in meters.
     */
    override fun distanceTo(location: LocationFix): Float {
        if (location !is LocationData2) {
            throw IllegalStateException(
                "AndroidLocation can be compared only with AndroidLocation " +
                        "currently.Mixed playback and normal mode is not supported.",
            )
        }
        return this.location.distanceTo(location.location)
    }

    @Suppress("RedundantOverride")
    override fun hashCode(): Int = location.hashCode()

    /**
     * Equality and hashCode both delegate to the wrapped Location, so an overwritten elapsedRealtimeNanos
     * does not affect either.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is LocationData2 -> false


            location != other.location -> false
            else -> true
    }

    override val speed: Float
        get() = location.speed

    /**
     * Below API 26 this returns 0.0f, which cannot be told apart from a real zero without
     * hasSpeedAccuracy. The SDK check is what backs the NewApi lint suppression.
     */
    override val speedAccuracyMetersPerSecond: Float
        @SuppressLint("NewApi")
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) location.speedAccuracyMetersPerSecond else 0.0f
    /**
     * Not part of LocationFix, so callers holding only the interface cannot see it. It is false
     * below API 26 or when the Location carries no speed accuracy.
     */
    val hasSpeedAccuracy: Boolean
        @SuppressLint("NewApi")
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasSpeedAccuracy()

    override val hasSpeed: Boolean
        get() = location.hasSpeed()
    override val hasAccuracy: Boolean
        get() = location.hasAccuracy()

    override val hasAltitude: Boolean
        get() = location.hasAltitude()

    /**
     * Same API 26 guard as speed accuracy: 0.0f on older devices, so read it together with
     * hasBearingAccuracy.
     */
    override val bearingAccuracyDegrees: Float
        @SuppressLint("NewApi")
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) location.bearingAccuracyDegrees else 0.0f
    val hasBearingAccuracy: Boolean
        @SuppressLint("NewApi")
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasBearingAccuracy()

    override val hasBearing: Boolean
        get() = location.hasBearing()
    /**
     * 0.0f below API 26; hasVerticalAccuracy distinguishes that from a measured value.
     */
    override val verticalAccuracyMeters: Float
        @SuppressLint("NewApi")
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) location.verticalAccuracyMeters else 0.0f
    val hasVerticalAccuracy: Boolean
        @SuppressLint("NewApi")
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()
}
