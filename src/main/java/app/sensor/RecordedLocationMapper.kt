/*
 * Copies an Android Location into a RecordedLocationData. Which optional fields were present is
 * packed into bit flags, and every raw value is copied regardless of those flags.
 */
package app.sensor

import android.location.Location
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData

class RecordedLocationMapper(val buildMaster: BuildMaster) : RecordedLocationMapper2 {

    override fun toRecordedLocation(location: Location): RecordedLocationData {
        // Flags are speed 1, bearing 2, altitude 4 and accuracy 8. For example, a fix with only
        // speed and accuracy gives 1 or 8 = 9.
        var packedAttributes: Int = if (location.hasSpeed()) 1 else 0
        if (location.hasBearing()) {
            packedAttributes = packedAttributes or 2
        }
        if (location.hasAltitude()) {
            packedAttributes = packedAttributes or 4
        }
        if (location.hasAccuracy()) {
            packedAttributes = packedAttributes or 8
        }

        val altitude = location.altitude
        val accuracy = location.accuracy
        val bearing = location.bearing
        val latitude = location.latitude
        val longitude = location.longitude
        val speed = location.speed
        val provider = location.provider
        val elapsedRealtimeNanos = location.elapsedRealtimeNanos
        val time = location.time
        // Vertical accuracy is recorded only when the build reports it; otherwise 0.
        val verticalAccuracy = if (buildMaster.useVerticalAccuracy) location.verticalAccuracyMeters else 0f

        // Arguments are positional, so this order has to match the RecordedLocationData
        // constructor.
        return RecordedLocationData(
            packedAttributes,
            altitude,
            accuracy,
            bearing,
            latitude,
            longitude,
            speed,
            provider,
            elapsedRealtimeNanos,
            time,
            verticalAccuracy,
            0f,
            0f
        )
    }
}
