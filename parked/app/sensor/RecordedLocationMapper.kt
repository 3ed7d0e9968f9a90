package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData

class RecordedLocationMapper(val buildMaster: BuildMaster) : RecordedLocationConverter {

    /**
     * Flattens a live location into the recorded-playback form.
     */
    override fun toRecordedLocation(location: SensorState): RecordedLocationData {
        // Bit flags for present attributes: speed 1, bearing 2, altitude 4, accuracy 8. For
        // example, speed and accuracy give 9.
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

        val latitude = location.latitude()
        val speedKph = location.speedKph()
        val bearing = location.bearing()
        val longitude = location.longitude()
        val altitude = location.altitude()
        val horizontalAccuracy = location.horizontalAccuracy()
        val locationType = location.locationType()
        val timestamp = location.timestamp()
        val filterEngineTimestamp = location.filterEngineTimestamp()
        // NMEA speed is recorded only when the build enables location speed; otherwise 0.
        val nmeaSpeed = if (buildMaster.isLocationSpeedEnabled()) location.nmeaSpeed() else 0f

        // The last two float fields are always written as 0.
        return RecordedLocationData(
            packedAttributes,
            latitude,
            speedKph,
            bearing,
            longitude,
            altitude,
            horizontalAccuracy,
            locationType,
            timestamp,
            filterEngineTimestamp,
            nmeaSpeed,
            0f,
            0f
        )
    }
}
