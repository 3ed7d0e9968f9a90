package app.sensor

import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import java.util.concurrent.TimeUnit

class HeartbeatDataFactory(
    val timeProvider: TimeProvider2,
    val permissionChecker: PermissionChecker,
    val locationManager: LocationManager,
    val gpsStateProvider: GpsStateProvider,
    val buildMaster: BuildMaster,
    val notificationChecker: AvailabilityCheck2,
    val heartbeatOnPhoneFeaturesProvider: HeartbeatFeaturesSource,
    val heartbeatAdditionalInfoProvider: HeartbeatInfoProvider,
    val versionInfo: NamedPair,
    val batteryInfo: BatteryInfo,
    val wifiInfo: ConnectionChecker
) : HeartbeatSource {
    /**
     * Builds a heartbeat snapshot; permission flags are 1 if granted and 0 if not, and -1 marks
     * fields that do not apply.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun createHeartbeat(heartbeatReason: HeartbeatReason, heartbeatMessage: String?): HeartbeatData {
        val notificationsEnabled = notificationChecker.isAvailable()
        // Wi-Fi is reported as on only if it is connected and the network location provider is
        // enabled.
        val wifiState = wifiInfo.isConnected() && locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )

        // One timestamp is read once so the seconds value and the zone offset describe the same
        // instant; for example, 1,700,000,000,123 ms becomes 1,700,000,000 s.
        val currentTimestamp = timeProvider.epochMillis

        // The runtime activity recognition permission only exists on newer platform versions
        val activityRecognitionPermission = if (buildMaster.isAtLeastQ()) {
            "android.permission.ACTIVITY_RECOGNITION"
        } else {
            "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
        }

        return HeartbeatData(
            versionInfo.primaryText,
            -1,
            batteryInfo.value,
            heartbeatReason.name,
            if (batteryInfo.isActive()) 1 else 0,
            -1,
            0,
            if (permissionChecker.hasPermission(activityRecognitionPermission)) 1 else 0,
            if (buildMaster.isAtLeastS()) {
                // BLUETOOTH_CONNECT is checked only on S and later; earlier versions report -1.
                if (permissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT")) 1 else 0
            } else {
                -1
            },
            gpsStateProvider.provide().code,
            if (notificationsEnabled) 1 else 0,
            if (permissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) 1 else 0,
            if (permissionChecker.hasPermission("android.permission.READ_SMS")) 1 else 0,
            if (wifiState) 1 else 0,
            -1,
            "5.3.0",
            TimeUnit.MILLISECONDS.toSeconds(currentTimestamp),
            timeProvider.getTimeZoneOffset(currentTimestamp),
            heartbeatMessage ?: "UNKNOWN",
            "5.3.0",
            heartbeatOnPhoneFeaturesProvider.heartbeatFeatures,
            null,
            null,
            null,
            buildMaster.osVersion(),
            Build.MODEL,
            "ANDROID",
            heartbeatAdditionalInfoProvider.additionalInfo,
            0L
        )
    }
}
