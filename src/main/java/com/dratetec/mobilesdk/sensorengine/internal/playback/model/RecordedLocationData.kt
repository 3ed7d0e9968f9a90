/*
 * Recorded location fix, tagged LOCATION, that implements LocationFix from stored values. Bits in
 * flags mark which optional fields are present: altitude, speed, bearing and horizontal accuracy.
 * The has- getters read those bits. distanceTo() solves the ellipsoidal distance to another
 * recorded fix by iteration and rejects any other LocationFix type.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.LocationFix
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

@ConsistentCopyVisibility
data class RecordedLocationData
internal constructor(
    private val flags: Int,
    override val altitude: Double,
    override val accuracy: Float,
    override val bearing: Float,
    override val latitude: Double,
    override val longitude: Double,
    override val speed: Float,
    override val provider: String?,
    override var elapsedRealtimeNanos: Long,
    override val time: Long,
    override val verticalAccuracyMeters: Float,
    override val speedAccuracyMetersPerSecond: Float,
    override val bearingAccuracyDegrees: Float,
) : Payload(PayloadType.LOCATION), LocationFix {
    // Each mask is one bit for one optional field. For example, flags 0x05 means altitude and
    // bearing are present, but speed and horizontal accuracy are not.
    companion object {
        const val HAS_ALTITUDE_MASK = 0x01
        const val HAS_SPEED_MASK = 0x02
        const val HAS_BEARING_MASK = 0x04
        const val HAS_HORIZONTAL_ACCURACY_MASK = 0x08
    }

    // The infix and binds tighter than !=, so each getter reads as (flags and mask) != 0.
    override val hasBearing: Boolean
        get() = flags and HAS_BEARING_MASK != 0

    override val hasAccuracy: Boolean
        get() = flags and HAS_HORIZONTAL_ACCURACY_MASK != 0

    override val hasAltitude: Boolean
        get() = flags and HAS_ALTITUDE_MASK != 0
    // Like isValid() and hasFix(), this returns true without reading flags or the coordinates.
    val isComplete: Boolean
        get() = true

    override val hasSpeed: Boolean
        get() = flags and HAS_SPEED_MASK != 0

    fun isValid(): Boolean =
        true

// This is the Vincenty inverse formula - calculating the distance
    // between two locations using Longitude and Latitude (taking
    // the curvature of the earth into account).
    override fun distanceTo(location: LocationFix): Float {
        // Comparing with any other LocationFix type throws IllegalStateException.
        if (location !is RecordedLocationData)
            error("RecordedLocation can be compared only with RecordedLocation currently." +
                    "Mixed playback and normal mode is not supported.")

        val lat1 = latitude
        val lon1 = longitude
        val lat2 = location.latitude
        val lon2 = location.longitude

        val ONE_DEG_IN_RADIANS = PI / 180.0

        // These are the ellipsoid's flattening f, its polar radius in meters and its second
        // eccentricity squared. The result takes its unit from POLAR_RADIUS.
        val FLATTENING_FACTOR = 0.0033528106718309896
        val POLAR_RADIUS = 6356752.3142
        val SECOND_ECCENTRICITY_SQUARED = 0.006739496756586903

        val L = (lon2 * ONE_DEG_IN_RADIANS - lon1 * ONE_DEG_IN_RADIANS)
        val U1 = atan((1.0 - FLATTENING_FACTOR) * tan(ONE_DEG_IN_RADIANS * lat1))
        val U2 = atan((1.0 - FLATTENING_FACTOR) * tan(ONE_DEG_IN_RADIANS * lat2))
        val cosU1 = cos(U1)
        val cosU2 = cos(U2)
        val sinU1 = sin(U1)
        val sinU2 = sin(U2)
        val cosU1cosU2 = cosU1 * cosU2
        val sinU1sinU2 = sinU1 * sinU2

        // These are declared outside the loop so the values from the last pass feed the terms
        // after it. The loop always runs at least once, so the zeros are overwritten.
        var cosSqAlpha: Double = 0.0
        var sinSigma: Double = 0.0
        var cosSigma: Double = 0.0
        var cos2SigmaM: Double = 0.0
        var sigma: Double = 0.0
        var lambda = L

        // The loop runs at most 20 passes. If the change never drops below 1e-12, the values from
        // the 20th pass are used as they are.
        for (i in 0..19) {
            val sinLambda = sin(lambda)
            val cosLambda = cos(lambda)
            sinSigma =
                sqrt(
                    cosU2 * sinLambda * (cosU2 * sinLambda) + (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda),
                )
            cosSigma = sinU1sinU2 + cosU1cosU2 * cosLambda // cosine of sigma
            sigma = atan2(sinSigma, cosSigma) // sigma is the radial angle subtended by the
            // ellipsoidal arc between the two points
            val sinAlpha =
                if (sinSigma == 0.0) {
                    0.0
                } else {
                    cosU1cosU2 * sinLambda / sinSigma
                }
            // azimuth of the geodesic at the equator

            cosSqAlpha = 1.0 - sinAlpha * sinAlpha
            // cosSqAlpha is 0 for a line along the equator, where sinAlpha is 1, and the division
            // would be by zero.
            cos2SigmaM =
                if (cosSqAlpha == 0.0) {
                    0.0
                } else {
                    cosSigma - 2.0 * sinU1sinU2 / cosSqAlpha
                    // 2sigma m is the
                    // angular distance
                    // between the midpoint of the arc and the equator
                }
            val C = FLATTENING_FACTOR / 16.0 * cosSqAlpha * (4.0 + FLATTENING_FACTOR * (4.0 - 3.0 * cosSqAlpha))
            val newLambda =
                L +
                        (1.0 - C) * FLATTENING_FACTOR * sinAlpha *
                        (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1.0 + 2.0 * cos2SigmaM * cos2SigmaM)))
            // When the longitudes are equal, L and sinAlpha are 0 and newLambda stays 0. delta is
            // then 0/0 = NaN, so the test fails on every pass, and all 20 passes run with lambda
            // fixed at 0.
            val delta = (newLambda - lambda) / newLambda
            if (abs(delta) < 1.0E-12) {
                lambda = newLambda
                break
            }
            lambda = newLambda
        }
        // On the equator uSq is 0, which gives A = 1 and B = 0, so deltaSigma is 0 and s is
        // POLAR_RADIUS times sigma.
        val uSq = cosSqAlpha * SECOND_ECCENTRICITY_SQUARED
        val A = 1.0 + uSq / 16384.0 * (4096.0 + uSq * (-768.0 + uSq * (320.0 - 175.0 * uSq)))
        val B = uSq / 1024.0 * (256.0 + uSq * (-128.0 + uSq * (74.0 - 47.0 * uSq)))
        val deltaSigma =
            B *
                    sinSigma *
                    (cos2SigmaM + B / 4.0 * (cosSigma * (-1.0 + 2.0 * cos2SigmaM * cos2SigmaM) - B / 6.0 * cos2SigmaM * (-3.0 + 4.0 * sinSigma * sinSigma) * (-3.0 + 4.0 * cos2SigmaM * cos2SigmaM)))
        // Example from (0, 0) to (0, 1) degrees: C is 0 and sigma equals lambda. Lambda grows by a
        // factor of f each pass toward L / (1 - f) and passes the test on the fifth pass. So s =
        // POLAR_RADIUS * L / (1 - f), which is about 111,319 m.
        val s = POLAR_RADIUS * A * (sigma - deltaSigma)
        return s.toFloat()
    }

    fun hasFix(): Boolean =
        true
}
