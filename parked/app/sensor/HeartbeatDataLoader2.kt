package app.sensor

import androidx.compose.ui.platform.i_2
import androidx.room.z_2
import com.dratetec.mobilesdk.sensorengine.internal.GsonHolder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import java.util.concurrent.Callable

class HeartbeatDataLoader2(
    private val db: HeartbeatDao2,
    private val query: z_2
) : Callable<ArrayList<HeartbeatData>> {
    /**
     * Builds one HeartbeatData per cursor row; the cursor is always closed and the query released,
     * even if a read or JSON parse throws.
     */
    override fun call(): ArrayList<HeartbeatData> {
        val database = db.database
        val cursor = PrefsLock.query(database, query)
        val converters = db.converters

        return try {
            val colAppVersion = i_2.m(cursor, "app_version")
            val colEventBar = i_2.m(cursor, "bar")
            val colBatteryLevel = i_2.m(cursor, "battery_level")
            val colEventReason = i_2.m(cursor, "reason")
            val colIsPowered = i_2.m(cursor, "powered")
            val colIsLowPowerMode = i_2.m(cursor, "low_power_mode")
            val colIsUsageAccessPermitted = i_2.m(cursor, "app_usage_perm")
            val colIsPhysicalActivityPermitted = i_2.m(cursor, "activity_perm")
            val colIsBluetoothPermitted = i_2.m(cursor, "bluetooth_perm")
            val colIsLocationPermitted = i_2.m(cursor, "gps_loc")
            val colIsNotificationPermitted = i_2.m(cursor, "user_notify")
            val colIsPhoneCallPermitted = i_2.m(cursor, "phone_call_perm")
            val colIsSmsPermitted = i_2.m(cursor, "sms_perm")
            val colIsWifiLocationPermitted = i_2.m(cursor, "wifi_loc")
            val colIsPushEnabled = i_2.m(cursor, "push_enabled")
            val colSdkVersion = i_2.m(cursor, "sdk_version")
            val colTimeUnixEpoch = i_2.m(cursor, "time_unix_epoch")
            val colTimeZone = i_2.m(cursor, "time_zone")
            val colTrackingState = i_2.m(cursor, "tracking_state")
            val colTrackingConfigVer = i_2.m(cursor, "tracking_config_version")
            val colPushNotificationId = i_2.m(cursor, "push_id")
            val colPushNotificationName = i_2.m(cursor, "push_name")
            val colPushNotificationConfigId = i_2.m(cursor, "push_notification_config_id")
            val colOsVersion = i_2.m(cursor, "os_version")
            val colDeviceModel = i_2.m(cursor, "device_model")
            val colDeviceType = i_2.m(cursor, "device_type")
            val colId = i_2.m(cursor, "id")
            val colGpsCrashEnabled = i_2.m(cursor, "gps_crash_enabled")
            val colEnhancedTripDataEnabled = i_2.m(cursor, "enhanced_trip_data_enabled")
            val colNoLocationDataEnabled = i_2.m(cursor, "no_location_data_enabled")
            val colHardBrakeAlertEnabled = i_2.m(cursor, "hard_brake_alert_enabled")
            val colIsBatteryOptimizationDisabled = i_2.m(cursor, "battery_optimization_disabled")
            val colIsAutoPermissionRevokeEnabled = i_2.m(cursor, "auto_perm_removal")
            val colSdkMode = i_2.m(cursor, "sdk_mode")
            val colStandbyState = i_2.m(cursor, "standby_state")
            val colLocationAccuracyState = i_2.m(cursor, "location_accuracy")
            val colVersions = i_2.m(cursor, "versions")
            val colPipelineConfig = i_2.m(cursor, "pipeline_config")
            val colFeJaveSensorCollection = i_2.m(cursor, "fe_java_sensor_collection")

            // Presized to the row count so the list does not grow while rows are read.
            val list = ArrayList<HeartbeatData>(cursor.count)
            while (cursor.moveToNext()) {
                // Text columns are null-checked first so a SQL NULL stays null instead of being
                // read as a string.
                val appVersion: String? = if (cursor.isNull(colAppVersion)) null else cursor.getString(colAppVersion)
                // Integer and real columns are read without a null check, so a SQL NULL here comes
                // back as 0.
                val bar = cursor.getInt(colEventBar)
                val batteryLevel = cursor.getFloat(colBatteryLevel)
                val reason: String? = if (cursor.isNull(colEventReason)) null else cursor.getString(colEventReason)
                val isPowered = cursor.getInt(colIsPowered)
                val isLowPowerMode = cursor.getInt(colIsLowPowerMode)
                val isUsageAccessPermitted = cursor.getInt(colIsUsageAccessPermitted)
                val isPhysicalActivityPermitted = cursor.getInt(colIsPhysicalActivityPermitted)
                val isBluetoothPermitted = cursor.getInt(colIsBluetoothPermitted)
                val isLocationPermitted = cursor.getInt(colIsLocationPermitted)
                val isNotificationPermitted = cursor.getInt(colIsNotificationPermitted)
                val isPhoneCallPermitted = cursor.getInt(colIsPhoneCallPermitted)
                val isSmsPermitted = cursor.getInt(colIsSmsPermitted)
                val isWifiLocationPermitted = cursor.getInt(colIsWifiLocationPermitted)
                val isPushEnabled = cursor.getInt(colIsPushEnabled)
                val sdkVersion: String? = if (cursor.isNull(colSdkVersion)) null else cursor.getString(colSdkVersion)
                val timeUnixEpoch = cursor.getLong(colTimeUnixEpoch)
                val timeZone = cursor.getInt(colTimeZone)
                val trackingState: String? = if (cursor.isNull(colTrackingState)) null else cursor.getString(colTrackingState)
                val trackingConfigVer: String? = if (cursor.isNull(colTrackingConfigVer)) null else cursor.getString(colTrackingConfigVer)
                val pushNotificationId: String? = if (cursor.isNull(colPushNotificationId)) null else cursor.getString(colPushNotificationId)
                val pushNotificationName: String? = if (cursor.isNull(colPushNotificationName)) null else cursor.getString(colPushNotificationName)
                val pushNotificationConfigId: String? = if (cursor.isNull(colPushNotificationConfigId)) null else cursor.getString(colPushNotificationConfigId)
                val osVersion: String? = if (cursor.isNull(colOsVersion)) null else cursor.getString(colOsVersion)
                val deviceModel: String? = if (cursor.isNull(colDeviceModel)) null else cursor.getString(colDeviceModel)
                val deviceType: String? = if (cursor.isNull(colDeviceType)) null else cursor.getString(colDeviceType)
                val id = cursor.getLong(colId)

                // The feature group is null only when all four of its columns are NULL; if any one
                // is set, the NULL ones are read as 0.
                val onPhoneFeatures: HeartbeatData.HeartbeatOnPhoneFeatures? = if (
                    cursor.isNull(colGpsCrashEnabled) &&
                    cursor.isNull(colEnhancedTripDataEnabled) &&
                    cursor.isNull(colNoLocationDataEnabled) &&
                    cursor.isNull(colHardBrakeAlertEnabled)
                ) {
                    null
                } else {
                    HeartbeatData.HeartbeatOnPhoneFeatures(
                        gpsTripDetection = cursor.getInt(colGpsCrashEnabled),
                        enhancedTripDataCollection = cursor.getInt(colEnhancedTripDataEnabled),
                        shareNoLocationData = cursor.getInt(colNoLocationDataEnabled),
                        hardBrakeTripData = cursor.getInt(colHardBrakeAlertEnabled)
                    )
                }

                // The additional-info group is null only when all eight of its columns are NULL;
                // otherwise each integer column that is NULL reads as 0.
                val onPhoneParameters: HeartbeatData.HeartbeatAdditionalInfo? = if (
                    cursor.isNull(colIsBatteryOptimizationDisabled) &&
                    cursor.isNull(colIsAutoPermissionRevokeEnabled) &&
                    cursor.isNull(colSdkMode) &&
                    cursor.isNull(colStandbyState) &&
                    cursor.isNull(colLocationAccuracyState) &&
                    cursor.isNull(colVersions) &&
                    cursor.isNull(colPipelineConfig) &&
                    cursor.isNull(colFeJaveSensorCollection)
                ) {
                    null
                } else {
                    val batteryOptEnabled = cursor.getInt(colIsBatteryOptimizationDisabled)
                    val apr = cursor.getInt(colIsAutoPermissionRevokeEnabled)
                    val sdkMode = if (cursor.isNull(colSdkMode)) null else cursor.getString(colSdkMode)
                    val standbyState = cursor.getInt(colStandbyState)
                    val backgroundLocationPerms = cursor.getInt(colLocationAccuracyState)
                    val versions = if (cursor.isNull(colVersions)) null else cursor.getString(colVersions)
                    // The converters object is only touched here and is not used to parse the
                    // versions column.
                    converters.javaClass
                    // The versions column holds a JSON object of string to string, parsed with the
                    // shared Gson instance; a row with NULL versions but other fields in this
                    // group set passes null to fromJson.
                    val versionsValue: Map<String, String> =
                        GsonHolder.gson.value.fromJson(versions, StringMapTypeToken().type) as Map<String, String>
                    val pipelineConfig = if (cursor.isNull(colPipelineConfig)) null else cursor.getString(colPipelineConfig)
                    val feJavaSensorCollectionFlag = cursor.getInt(colFeJaveSensorCollection)
                    HeartbeatData.HeartbeatAdditionalInfo(
                        isBatteryOptimizationDisabled = batteryOptEnabled,
                        isAutoPermissionRevokeEnabled = apr,
                        sdkMode = sdkMode,
                        standbyState = standbyState,
                        locationAccuracyState = backgroundLocationPerms,
                        versions = versionsValue,
                        pipelineConfig = pipelineConfig,
                        feJavaSensorCollection = feJavaSensorCollectionFlag
                    )
                }

                // Nested groups are attached as built above, so either may be null on a row.
                list.add(
                    HeartbeatData(
                        appVersion = appVersion,
                        bar = bar,
                        batteryLevel = batteryLevel,
                        reason = reason,
                        isPowered = isPowered,
                        isLowPowerMode = isLowPowerMode,
                        isUsageAccessPermitted = isUsageAccessPermitted,
                        isPhysicalActivityPermitted = isPhysicalActivityPermitted,
                        isBluetoothPermitted = isBluetoothPermitted,
                        isLocationPermitted = isLocationPermitted,
                        isNotificationPermitted = isNotificationPermitted,
                        isPhoneCallPermitted = isPhoneCallPermitted,
                        isSmsPermitted = isSmsPermitted,
                        isWifiLocationPermitted = isWifiLocationPermitted,
                        isPushEnabled = isPushEnabled,
                        sdkVersion = sdkVersion,
                        timeUnixEpoch = timeUnixEpoch,
                        timeZone = timeZone,
                        trackingState = trackingState,
                        trackingConfigVer = trackingConfigVer,
                        onPhoneFeatures = onPhoneFeatures,
                        pushNotificationId = pushNotificationId,
                        pushNotificationName = pushNotificationName,
                        pushNotificationConfigId = pushNotificationConfigId,
                        osVersion = osVersion,
                        deviceModel = deviceModel,
                        deviceType = deviceType,
                        onPhoneParameters = onPhoneParameters,
                        id = id
                    )
                )
            }
            list
        } finally {
            // The cursor is closed before the query is released.
            cursor.close()
            query.e()
        }
    }
}
