/*
 * Runs a prepared Room query against the heartbeat DAO's database and turns each result row, in
 * cursor order, into a HeartbeatData. Column positions are resolved by name once, before any row
 * is read, and then every row is read field by field. Two groups of columns become nested objects,
 * HeartbeatOnPhoneFeatures and HeartbeatAdditionalInfo, and each is null only when every column in
 * its group is NULL. A finally block closes the cursor and releases the query whether mapping
 * succeeds or throws.
 */
package app.sensor

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.sensorengine.internal.GsonHolder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import java.util.concurrent.Callable

/**
 * Holds the DAO, whose database and converters it reads, and a query that call consumes. The query
 * is released at the end of call, so one instance serves a single call.
 */
class HeartbeatDataLoader2(
    private val db: HeartbeatDao2,
    private val query: RoomSQLiteQuery
) : Callable<ArrayList<HeartbeatData>> {
    /**
     * Returns one HeartbeatData per row, or an empty list when the query matches nothing.
     */
    override fun call(): ArrayList<HeartbeatData> {
        val database = db.database
        // The cursor is opened before the try. If opening fails, the finally block never runs and
        // the query is not released here.
        val cursor = androidx.room.util.query(database, query, false, null)
        val converters = db.__converters

        return try {
            // Each lookup throws if its column is missing from the result, so a query selecting
            // fewer columns fails before any row is read. Several column names differ from the
            // fields they feed: bar feeds backgroundRefresh, gps_loc feeds permissionGps,
            // user_notify feeds permissionNotify, tracking_config_version feeds version,
            // auto_perm_removal feeds isAutoRevokeWhitelisted, and location_accuracy is read as an
            // Int into locationAccuracy.
            val colAppVersion = getColumnIndexOrThrow(cursor, "app_version")
            val colEventBar = getColumnIndexOrThrow(cursor, "bar")
            val colBatteryLevel = getColumnIndexOrThrow(cursor, "battery_level")
            val colEventReason = getColumnIndexOrThrow(cursor, "reason")
            val colIsPowered = getColumnIndexOrThrow(cursor, "powered")
            val colIsLowPowerMode = getColumnIndexOrThrow(cursor, "low_power_mode")
            val colIsUsageAccessPermitted = getColumnIndexOrThrow(cursor, "app_usage_perm")
            val colIsPhysicalActivityPermitted = getColumnIndexOrThrow(cursor, "activity_perm")
            val colIsBluetoothPermitted = getColumnIndexOrThrow(cursor, "bluetooth_perm")
            val colIsLocationPermitted = getColumnIndexOrThrow(cursor, "gps_loc")
            val colIsNotificationPermitted = getColumnIndexOrThrow(cursor, "user_notify")
            val colIsPhoneCallPermitted = getColumnIndexOrThrow(cursor, "phone_call_perm")
            val colIsSmsPermitted = getColumnIndexOrThrow(cursor, "sms_perm")
            val colIsWifiLocationPermitted = getColumnIndexOrThrow(cursor, "wifi_loc")
            val colIsPushEnabled = getColumnIndexOrThrow(cursor, "push_enabled")
            val colSdkVersion = getColumnIndexOrThrow(cursor, "sdk_version")
            val colTimeUnixEpoch = getColumnIndexOrThrow(cursor, "time_unix_epoch")
            val colTimeZone = getColumnIndexOrThrow(cursor, "time_zone")
            val colTrackingState = getColumnIndexOrThrow(cursor, "tracking_state")
            val colTrackingConfigVer = getColumnIndexOrThrow(cursor, "tracking_config_version")
            val colPushNotificationId = getColumnIndexOrThrow(cursor, "push_id")
            val colPushNotificationName = getColumnIndexOrThrow(cursor, "push_name")
            val colPushNotificationConfigId = getColumnIndexOrThrow(cursor, "push_notification_config_id")
            val colOsVersion = getColumnIndexOrThrow(cursor, "os_version")
            val colDeviceModel = getColumnIndexOrThrow(cursor, "device_model")
            val colDeviceType = getColumnIndexOrThrow(cursor, "device_type")
            val colId = getColumnIndexOrThrow(cursor, "id")
            val colGpsCrashEnabled = getColumnIndexOrThrow(cursor, "gps_crash_enabled")
            val colEnhancedTripDataEnabled = getColumnIndexOrThrow(cursor, "enhanced_trip_data_enabled")
            val colNoLocationDataEnabled = getColumnIndexOrThrow(cursor, "no_location_data_enabled")
            val colHardBrakeAlertEnabled = getColumnIndexOrThrow(cursor, "hard_brake_alert_enabled")
            val colIsBatteryOptimizationDisabled = getColumnIndexOrThrow(cursor, "battery_optimization_disabled")
            val colIsAutoPermissionRevokeEnabled = getColumnIndexOrThrow(cursor, "auto_perm_removal")
            val colSdkMode = getColumnIndexOrThrow(cursor, "sdk_mode")
            val colStandbyState = getColumnIndexOrThrow(cursor, "standby_state")
            val colLocationAccuracyState = getColumnIndexOrThrow(cursor, "location_accuracy")
            val colVersions = getColumnIndexOrThrow(cursor, "versions")
            val colPipelineConfig = getColumnIndexOrThrow(cursor, "pipeline_config")
            val colFeJaveSensorCollection = getColumnIndexOrThrow(cursor, "fe_java_sensor_collection")

            // The row count is used as the initial capacity, so the list does not grow while rows
            // are added.
            val list = ArrayList<HeartbeatData>(cursor.count)
            // The cursor starts before the first row, so each moveToNext both advances and reports
            // whether a row remains. An empty result never enters the loop.
            while (cursor.moveToNext()) {
                // Text columns are checked with isNull so that SQL NULL becomes a Kotlin null. The
                // numeric columns below are read directly, with no such check.
                val appVersion: String? = if (cursor.isNull(colAppVersion)) null else cursor.getString(colAppVersion)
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
                // The timestamp is read as a Long, while time_zone is read as an Int rather than
                // as text.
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

                // The feature group is null only when all four columns are NULL. If any one of
                // them holds a value, all four are read with getInt. For example,
                // gps_crash_enabled = 1 with the other three NULL still builds the object.
                val onPhoneFeatures: HeartbeatData.HeartbeatOnPhoneFeatures? = if (
                    cursor.isNull(colGpsCrashEnabled) &&
                    cursor.isNull(colEnhancedTripDataEnabled) &&
                    cursor.isNull(colNoLocationDataEnabled) &&
                    cursor.isNull(colHardBrakeAlertEnabled)
                ) {
                    null
                } else {
                    HeartbeatData.HeartbeatOnPhoneFeatures(
                        crashDetectionEnabled = cursor.getInt(colGpsCrashEnabled),
                        enhancedTripDataEnabled = cursor.getInt(colEnhancedTripDataEnabled),
                        noLocationDataEnabled = cursor.getInt(colNoLocationDataEnabled),
                        hardBrakeAlertEnabled = cursor.getInt(colHardBrakeAlertEnabled)
                    )
                }

                // The same rule applies to the eight additional-info columns: a single non-null
                // value among them is enough to build HeartbeatAdditionalInfo.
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
                    // sdk_mode, versions and pipeline_config keep their null checks inside this
                    // branch, because any of them can still be NULL when another column in the
                    // group is set.
                    val sdkMode = if (cursor.isNull(colSdkMode)) null else cursor.getString(colSdkMode)
                    val standbyState = cursor.getInt(colStandbyState)
                    val backgroundLocationPerms = cursor.getInt(colLocationAccuracyState)
                    val versions = if (cursor.isNull(colVersions)) null else cursor.getString(colVersions)
                    converters.javaClass
                    // versions holds JSON text, which the shared Gson instance decodes into a
                    // string-to-string map using the generic type from StringMapTypeToken. The
                    // unchecked cast assumes the JSON is an object whose values are strings.
                    val versionsValue: Map<String, String> =
                        GsonHolder.gson.value.fromJson(versions, StringMapTypeToken().type) as Map<String, String>
                    val pipelineConfig = if (cursor.isNull(colPipelineConfig)) null else cursor.getString(colPipelineConfig)
                    val feJavaSensorCollectionFlag = cursor.getInt(colFeJaveSensorCollection)
                    // sdkMode and pipelineConfig are asserted non-null. A row that fills any part
                    // of this group must therefore carry both, or the !! throws
                    // NullPointerException and the whole call fails.
                    HeartbeatData.HeartbeatAdditionalInfo(
                        batteryOptimizationDisabled = batteryOptEnabled,
                        isAutoRevokeWhitelisted = apr,
                        sdkMode = sdkMode!!,
                        standbyState = standbyState,
                        locationAccuracy = backgroundLocationPerms,
                        versions = versionsValue,
                        pipelineConfig = pipelineConfig!!,
                        feJavaSensorCollection = feJavaSensorCollectionFlag
                    )
                }

                // Most text fields are asserted non-null, and so are both nested groups. Only the
                // three push notification fields may stay null. Since onPhoneFeatures and
                // onPhoneParameters are asserted as well, every row needs at least one non-null
                // column in each group. One failing row aborts the entire load, and the finally
                // block still closes the cursor.
                list.add(
                    HeartbeatData(
                        appVersion = appVersion!!,
                        backgroundRefresh = bar,
                        batteryLevel = batteryLevel,
                        heartbeatReason = reason!!,
                        isPowered = isPowered,
                        lowPowerMode = isLowPowerMode,
                        permissionAppUsage = isUsageAccessPermitted,
                        permissionActivity = isPhysicalActivityPermitted,
                        permissionBluetooth = isBluetoothPermitted,
                        permissionGps = isLocationPermitted,
                        permissionNotify = isNotificationPermitted,
                        permissionPhone = isPhoneCallPermitted,
                        permissionSms = isSmsPermitted,
                        permissionWifi = isWifiLocationPermitted,
                        pushEnabled = isPushEnabled,
                        sdkVersion = sdkVersion!!,
                        timestamp = timeUnixEpoch,
                        timeZone = timeZone,
                        trackingState = trackingState!!,
                        version = trackingConfigVer!!,
                        onPhoneFeatures = onPhoneFeatures!!,
                        pushNotificationId = pushNotificationId,
                        pushNotificationName = pushNotificationName,
                        pushNotificationConfigId = pushNotificationConfigId,
                        osVersion = osVersion!!,
                        deviceModel = deviceModel!!,
                        deviceType = deviceType!!,
                        additionalInfo = onPhoneParameters!!,
                        id = id
                    )
                )
            }
            list
        } finally {
            // The cursor is closed first, then the query is released. After release, the query
            // object is not to be run again.
            cursor.close()
            query.release()
        }
    }
}
