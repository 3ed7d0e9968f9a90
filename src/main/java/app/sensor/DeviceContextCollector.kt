/*
 * Builds a fresh DeviceContextData snapshot on every read by querying the injected providers for
 * time, version, battery, connectivity, notifications and permissions. Yes/no checks become Int
 * flags of 1 or 0. A permission that cannot exist on the running Android release is reported as
 * -1. The heartbeat reason's enum name is carried into the result, and nothing is cached between
 * reads.
 */
package app.sensor

import android.Manifest
import android.location.LocationManager
import android.os.Build
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

class DeviceContextCollector(
    private val timeProvider: TimeProvider2,
    private val permissionChecker: PermissionChecker,
    private val locationManager: LocationManager,
    private val gpsStateProvider: GpsStateProvider,
    private val buildMaster: BuildMaster,
    private val notificationChecker: AvailabilityCheck2,
    private val onPhoneFeaturesProvider: OnPhoneFeaturesSource,
    private val additionalInfoProvider: AdditionalInfoSource,
    private val versionInfo: NamedPair,
    private val batteryInfo: BatteryInfo,
    private val wifiInfo: ConnectionChecker
) : DeviceContextReader {
    override fun read(heartbeatReason: HeartbeatReason): DeviceContextData {
        // This is 1 only when the connection checker reports connected and the "network" location
        // provider is also enabled. If either one is false, the value is 0.
        val isWifiConnected = if (wifiInfo.isConnected() && locationManager.isProviderEnabled("network")) 1 else 0
        val isNotificationEnabled = if(notificationChecker.isAvailable()) 1 else 0
        val timeStamp = timeProvider.epochMillis
        val applicationVersion = versionInfo.getPrimaryText()
        val batteryLevel = batteryInfo.getValue()
        val isCharging = if (batteryInfo.isActive()) 1 else 0
        // ACTIVITY_RECOGNITION is a platform runtime permission only from Android 10 (Q). Older
        // releases check the Google Play services permission string instead.
        val activityPermissionKey = if (buildMaster.isAtLeastQ()) {
            Manifest.permission.ACTIVITY_RECOGNITION
        } else {
            "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
        }
        val hasActivityRecognitionPermission = if (permissionChecker.hasPermission(activityPermissionKey)) 1 else 0

        // This flag has three values. BLUETOOTH_CONNECT exists only from Android 12 (S), so older
        // devices get -1 rather than 0, which keeps "not applicable" apart from "denied".
        val hasBluetoothConnectPermission = when {
            !buildMaster.isAtLeastS() -> -1
            permissionChecker.hasPermission(Manifest.permission.BLUETOOTH_CONNECT) -> 1
            else -> 0
        }
        val isLowPowerMode = gpsStateProvider.provide().code
        val hasReadPhoneStatePermission = if (permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) 1 else 0
        val hasReadSmsPermission = if (permissionChecker.hasPermission(Manifest.permission.READ_SMS)) 1 else 0
        val buildType = heartbeatReason.name
        val batchEndTime = timeProvider.getTimeZoneOffset(timeStamp)
        val deviceInfo = additionalInfoProvider.getAdditionalInfo()
        val manufacturer = buildMaster.manufacturer()
        val onPhoneFeaturesList = onPhoneFeaturesProvider.getOnPhoneFeatures()
        val manufacturer2 = Build.MODEL

        // The arguments are positional, so their order must match the DeviceContextData
        // constructor exactly. The single timeStamp read is reused for the offset lookup, so both
        // values describe the same instant.
        return DeviceContextData(
            applicationVersion,
            -1,
            batteryLevel,
            buildType,
            isCharging,
            -1,
            0,
            hasActivityRecognitionPermission,
            hasBluetoothConnectPermission,
            isLowPowerMode,
            isNotificationEnabled,
            hasReadPhoneStatePermission,
            hasReadSmsPermission,
            isWifiConnected,
            -1,
            "5.3.0",
            timeStamp,
            batchEndTime,
            "UNKNOWN",
            "5.3.0",
            onPhoneFeaturesList,
            null,
            null,
            null,
            manufacturer,
            manufacturer2,
            "ANDROID",
            deviceInfo,
            0L
        )
    }
}
