package app.sensor

/**
 * One location fix, live (a wrapped Android Location) or recorded for playback; the members
 * follow android.location.Location.
 */
interface LocationFix {
    val altitude: Double
    val bearing: Float
    val accuracy: Float
    val provider: String?
    val time: Long
    val latitude: Double
    val longitude: Double
    var elapsedRealtimeNanos: Long
    val speed: Float
    val speedAccuracyMetersPerSecond: Float
    val bearingAccuracyDegrees: Float
    val verticalAccuracyMeters: Float
    val hasSpeed: Boolean
    val hasAccuracy: Boolean
    val hasAltitude: Boolean
    val hasBearing: Boolean

    fun distanceTo(location: LocationFix): Float
}
