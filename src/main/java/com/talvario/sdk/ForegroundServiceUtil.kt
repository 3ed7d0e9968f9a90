package com.talvario.sdk

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Utility class to calculate foreground service types from the [CmtService] service definition
 * in the AndroidManifest.xml file.
 *
 * Use [guessBestForegroundServiceTypes] to get the best foreground service types for the current environment:
 * It combines:
 * - [locationForegroundServiceType]
 * - [bluetoothForegroundServiceType]
 */
internal object ForegroundServiceUtil {

    /**
     * API 31 onwards Bluetooth permissions
     */
    @SuppressLint("InlinedApi")
    private val BLUETOOTH_PERMISSIONS = listOf(
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN
    )

    /**
     * @param context the service used to check the permissions
     */
    private fun locationForegroundServiceType(context: CmtService): Int {
        // One granted location permission, coarse or fine, is enough.
        val anyLocationPermissionGranted = anyPermissionGranted(
            permissions = listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            context = context
        )

        return if (anyLocationPermissionGranted) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        } else 0
    }

    /**
     * @param context the service, used to call [PackageManager.getServiceInfo]
     */
    private fun bluetoothForegroundServiceType(context: CmtService, sdkInt: Int): Int {
        // The service's own manifest entry must declare the connected-device type; without it
        // Bluetooth permissions are never checked.
        val hasConnectedDeviceForegroundServiceType =
            hasConnectedDeviceType(context, ComponentName(context, context::class.java))

        // The && chain short-circuits, so the Bluetooth permission check runs only when the type
        // is declared and sdkInt is at least S.
        val hasBluetoothPermissions =
            hasConnectedDeviceForegroundServiceType && sdkInt >= Build.VERSION_CODES.S && anyPermissionGranted(
                permissions = BLUETOOTH_PERMISSIONS,
                context = context
            )

        return if (hasBluetoothPermissions) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        } else 0
    }

    /**
     * Depending on environment:
     * @return [ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION] if a location permission is granted, combined with
     * [ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE] if the service declares it, the SDK is at least S
     * and a Bluetooth permission is granted
     *
     * @param service the service used to check the permissions
     */
    @JvmStatic
    @JvmOverloads
    fun guessBestForegroundServiceTypes(
        service: CmtService,
        sdkInt: Int = Build.VERSION.SDK_INT
    ): Int {
        // Each part is either its flag or 0, so OR-ing them gives 0, either type alone, or both.
        val locationType = locationForegroundServiceType(service)
        // sdkInt is a parameter so tests can pass an older level than the device's.
        val bluetoothType = bluetoothForegroundServiceType(service, sdkInt)
        return locationType or bluetoothType
    }

    /**
     * @param componentName the component of the service to look up
     */
    private fun hasConnectedDeviceType(
        context: CmtService,
        componentName: ComponentName
    ): Boolean {
        // The mask check needs every bit of the connected-device type set in the declared types,
        // not just any overlap.
        return context.packageManager.getServiceInfo(componentName, 0).run {
            (foregroundServiceType and ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE) == ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        }
    }

    /**
     * @return true if at least one of the requested permissions is granted false otherwise.
     */
    private fun anyPermissionGranted(permissions: List<String>, context: CmtService) =
        permissions.map { ContextCompat.checkSelfPermission(context, it) }
            .any { it == PackageManager.PERMISSION_GRANTED }
}
