/*
 * Maps location access to a state. Where runtime permissions are supported, fine location gives
 * PRECISE, coarse location gives APPROXIMATE, and neither gives DENIED. Other builds report
 * UNKNOWN without any permission check.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.LocationAccuracyState

class LocationPermissionProvider(
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker
) : LocationAccuracyStateProvider {

    override fun getAccuracyState(): LocationAccuracyState {
        return if (buildMaster.isRuntimePermissionsSupported()) {
            when {
                // Fine location is tested first, so holding both permissions yields PRECISE.
                permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") -> LocationAccuracyState.PRECISE
                permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION") -> LocationAccuracyState.APPROXIMATE
                else -> LocationAccuracyState.DENIED
            }
        } else {
            LocationAccuracyState.UNKNOWN
        }
    }
}
