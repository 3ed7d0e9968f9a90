/*
 * Maps device location settings and granted permissions to one LocationAuthorization value. The
 * conditions run from most to least restrictive, and the first match wins.
 */
package app.sensor

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.LocationManager
import com.dratetec.mobilesdk.sensorengine.internal.LocationAuthorization

class LocationAuthorizationProvider(
    private val permissionChecker: PermissionChecker,
    private val locationManager: LocationManager,
    private val locationStateProvider: LocationContext,
    private val buildMaster: BuildMaster
) : GpsStateProvider {
    override fun provide(): LocationAuthorization = when {
        // A system-level disable comes first: if the settings util reports unavailable or GPS is
        // off, permissions are never consulted.
        !(locationStateProvider.settingsUtil.isAvailable()) || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ->
            LocationAuthorization.LOCATION_DISABLED_FOR_SYSTEM
        // && binds tighter than ||. Fine plus background permission counts as always, and so does
        // fine alone when the build does not support background location. For example, fine
        // granted with background denied on a supporting build falls through to when-in-use.
        permissionChecker.hasPermission(ACCESS_BACKGROUND_LOCATION) &&
                permissionChecker.hasPermission(ACCESS_FINE_LOCATION) ||
                permissionChecker.hasPermission(ACCESS_FINE_LOCATION) && !buildMaster.supportsBackgroundLocation() ->
            LocationAuthorization.LOCATION_AUTHORIZED_ALWAYS
        permissionChecker.hasPermission(ACCESS_FINE_LOCATION) ->
            LocationAuthorization.LOCATION_AUTHORIZED_WHEN_IN_USE
        else -> LocationAuthorization.LOCATION_PERMISSION_DENIED
    }
}
