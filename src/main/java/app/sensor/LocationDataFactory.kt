/*
 * Turns an Android Location into a LocationData record by combining the fix's fields with device
 * state from the injected providers. That state is read on each call, so two calls on the same
 * Location can differ.
 */
package app.sensor

import android.location.Location
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData

import kotlin.math.abs
import kotlin.reflect.KClass

internal class LocationDataFactory(
    private val audioContextProvider: NameProvider,
    private val connectivityUtil: CountProvider,
    private val batteryInfo: BatteryInfo,
    private val wifiInfo: ConnectionChecker,
    private val timeProvider: TimeProvider2,
    private val buildMaster: BuildMaster
)  {

    internal fun toLocationData(
        event: Location,
        collectorOrigin: KClass<out BaseCollector<*>>,
    ): LocationData {
        // Falls back to the current time when the location time is more than a day away from it
        var timestamp: Long = event.time
        val now = timeProvider.epochMillis

        // The comparison is strict. With now at 1,000,000,000,000, a fix 86,400,001 ms older is
        // replaced by now, while one exactly 86,400,000 ms older is kept. timeZone is computed
        // from this possibly replaced value.
        if (abs(now - timestamp) > 86400000) {
            timestamp = now
        }

        // Booleans are stored as 1/0 ints. Vertical accuracy falls back to horizontal accuracy
        // when useVerticalAccuracy is false.
        val locationData = LocationData(
            altitude = event.altitude,
            batteryLevel = batteryInfo.value,
            course = event.bearing,
            horizontalAccuracy = event.accuracy,
            latitude = event.latitude,
            longitude = event.longitude,
            powered = if (batteryInfo.isActive) 1 else 0,
            source = event.provider ?: "UNKNOWN",
            speed = when {
                // A value of -1.0f marks the speed as unusable. For example, speed 0 with altitude
                // 0 and accuracy 12 gives -1.0f, while accuracy 8 keeps 0.
                !event.hasSpeed() -> -1.0f
                event.speed <= 0.0 && event.altitude == 0.0 && event.accuracy >= 10.0f -> -1.0f
                else -> event.speed
            },
            timestamp = timestamp,
            timeZone = timeProvider.getTimeZoneOffset(timestamp),
            verticalAccuracy = if (buildMaster.useVerticalAccuracy)
                event.verticalAccuracyMeters
            else event.accuracy,
            wifiState = if (wifiInfo.isConnected) 1 else 0,
            audioContext = audioContextProvider.name,
            network = when (connectivityUtil.count()) {
                // Counts 1 to 7 map in order to NONE, WIFI, CELL_2G, CELL_3G, CELL_4G, CELL_5G and
                // UNKNOWN.
                1 -> NetworkType.NONE.name
                2 -> NetworkType.WIFI.name
                3 -> NetworkType.CELL_2G.name
                4 -> NetworkType.CELL_3G.name
                5 -> NetworkType.CELL_4G.name
                6 -> NetworkType.CELL_5G.name
                7 -> NetworkType.UNKNOWN.name
                else -> throw NullPointerException()
            },
            version = "5.3.0",
            trackingState = "UNKNOWN",
            id = 0L,
        )
        // These are set after construction, so the record carries the original Location object.
        locationData.collectorOrigin = collectorOrigin
        locationData.osLocation = event

        return locationData
    }

}
