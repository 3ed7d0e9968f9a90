/*
 * Holds a location manager, settings check and build helper together.
 */
package app.sensor

import android.location.LocationManager

class LocationContext(
    val locationManager: LocationManager,
    val settingsUtil: AvailabilityCheck,
    val buildMaster: BuildMaster
)
