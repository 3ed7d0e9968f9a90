/*
 * Reports, as a suspend function of Unit, whether the app still lacks every location permission,
 * and gives false where runtime permissions are not supported.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationPermissionChecker

class LocationPermissionPoller(
    private val checker: LocationPermissionChecker,
) : suspend (Unit) -> Boolean {
    override suspend fun invoke(p: Unit): Boolean = pollUntilAnyLocationPermissionGranted()

    /** Returns true while none of the location permissions has been granted yet. */
    fun pollUntilAnyLocationPermissionGranted(): Boolean {
        if (!checker.config.isRuntimePermissionsSupported()) {
            return false
        }

        // True only when no entry of locationPermissions is granted; a single granted one gives
        // false.
        val isDenied = LocationPermissionChecker.locationPermissions.none { checker.settings.hasPermission(it) }
        if (isDenied) {
            return true
        }

        return false
    }
}
