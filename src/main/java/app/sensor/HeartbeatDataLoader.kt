/*
 * Runs a prepared Room query against the heartbeat DAO's database and turns every result row into
 * a HeartbeatData. Column indices are resolved once by name before the loop. Each row is then read
 * into locals, the two nested groups are rebuilt, and the record is assembled positionally. The
 * cursor is closed and the query released in a finally block, so both happen whether the rows load
 * or an exception escapes. Most text columns are required non-null, so one bad row fails the whole
 * load.
 */
package app.sensor

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.sensorengine.internal.GsonHolder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import java.util.concurrent.Callable

/**
 * The statement is released at the end of call, so one loader instance covers one run of the
 * query.
 */
class HeartbeatDataLoader(
    val database: HeartbeatDao2,
    val statement: RoomSQLiteQuery
) : Callable<ArrayList<HeartbeatData>?> {
    /**
     * Returns a non-null list even though the Callable type parameter allows null.
     */
    override fun call(): ArrayList<HeartbeatData> {
        // Runs the query without copying the cursor and with no cancellation signal.
        val cursor: Cursor = androidx.room.util.query(database.database, statement, false, null)
        try {
            // Each lookup throws IllegalArgumentException if the result lacks that column, so the
            // query's projection must include all 39 names, the feature and additional-info
            // columns among them.
            val appVersionIndex = getColumnIndexOrThrow(cursor, "app_version")
            val barIndex = getColumnIndexOrThrow(cursor, "bar")
            val batteryLevelIndex = getColumnIndexOrThrow(cursor, "battery_level")
            val reasonIndex = getColumnIndexOrThrow(cursor, "reason")
            val poweredIndex = getColumnIndexOrThrow(cursor, "powered")
            val lowPowerModeIndex = getColumnIndexOrThrow(cursor, "low_power_mode")
            val appUsagePermissionIndex = getColumnIndexOrThrow(cursor, "app_usage_perm")
            val activityPermissionIndex = getColumnIndexOrThrow(cursor, "activity_perm")
            val bluetoothPermissionIndex = getColumnIndexOrThrow(cursor, "bluetooth_perm")
            val gpsLocationIndex = getColumnIndexOrThrow(cursor, "gps_loc")
            val userNotificationIndex = getColumnIndexOrThrow(cursor, "user_notify")
            val phoneCallPermissionIndex = getColumnIndexOrThrow(cursor, "phone_call_perm")
            val smsPermissionIndex = getColumnIndexOrThrow(cursor, "sms_perm")
            val wifiLocationIndex = getColumnIndexOrThrow(cursor, "wifi_loc")
            val pushEnabledIndex = getColumnIndexOrThrow(cursor, "push_enabled")
            val sdkVersionIndex = getColumnIndexOrThrow(cursor, "sdk_version")
            val timeUnixEpochIndex = getColumnIndexOrThrow(cursor, "time_unix_epoch")
            val timeZoneIndex = getColumnIndexOrThrow(cursor, "time_zone")
            val trackingStateIndex = getColumnIndexOrThrow(cursor, "tracking_state")
            val trackingConfigVersionIndex = getColumnIndexOrThrow(cursor, "tracking_config_version")
            val pushIdIndex = getColumnIndexOrThrow(cursor, "push_id")
            val pushNameIndex = getColumnIndexOrThrow(cursor, "push_name")
            val pushNotificationConfigIdIndex = getColumnIndexOrThrow(cursor, "push_notification_config_id")
            val osVersionIndex = getColumnIndexOrThrow(cursor, "os_version")
            val deviceModelIndex = getColumnIndexOrThrow(cursor, "device_model")
            val deviceTypeIndex = getColumnIndexOrThrow(cursor, "device_type")
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val crashDetectionIndex = getColumnIndexOrThrow(cursor, "gps_crash_enabled")
            val enhancedTripDataIndex = getColumnIndexOrThrow(cursor, "enhanced_trip_data_enabled")
            val locationDataIndex = getColumnIndexOrThrow(cursor, "no_location_data_enabled")
            val hardBrakeIndex = getColumnIndexOrThrow(cursor, "hard_brake_alert_enabled")
            val batteryOptIndex = getColumnIndexOrThrow(cursor, "battery_optimization_disabled")
            val permissionRemovalIndex = getColumnIndexOrThrow(cursor, "auto_perm_removal")
            val sdkModeIndex = getColumnIndexOrThrow(cursor, "sdk_mode")
            val standbyStateIndex = getColumnIndexOrThrow(cursor, "standby_state")
            val locationAccuracyIndex = getColumnIndexOrThrow(cursor, "location_accuracy")
            val componentVersionsIndex = getColumnIndexOrThrow(cursor, "versions")
            val pipelineConfigIndex = getColumnIndexOrThrow(cursor, "pipeline_config")
            val javaSensorCollectionIndex = getColumnIndexOrThrow(cursor, "fe_java_sensor_collection")
            // Pre-sized to the row count. An empty result gives an empty list, not null.
            val heartbeatList = ArrayList<HeartbeatData>(cursor.count)

            // The cursor starts before the first row, so this loop visits every row once, the
            // first included.
            while (cursor.moveToNext()) {
                // Text columns go through isNull so that a SQL NULL becomes a Kotlin null. Number
                // columns are read directly with no such check.
                val appVersion = if (cursor.isNull(appVersionIndex)) null else cursor.getString(appVersionIndex)
                val barValue = cursor.getInt(barIndex)
                val batteryLevel = cursor.getFloat(batteryLevelIndex)
                val reasonValue = if (cursor.isNull(reasonIndex)) null else cursor.getString(reasonIndex)
                val powered = cursor.getInt(poweredIndex)
                val lowPowerMode = cursor.getInt(lowPowerModeIndex)
                val appUsagePerm = cursor.getInt(appUsagePermissionIndex)
                val activityPerm = cursor.getInt(activityPermissionIndex)
                val bluetoothPerm = cursor.getInt(bluetoothPermissionIndex)
                val gpsLocation = cursor.getInt(gpsLocationIndex)
                val userNotification = cursor.getInt(userNotificationIndex)
                val phoneCallPerm = cursor.getInt(phoneCallPermissionIndex)
                val smsPerm = cursor.getInt(smsPermissionIndex)
                val wifiLocation = cursor.getInt(wifiLocationIndex)
                val pushEnabled = cursor.getInt(pushEnabledIndex)
                val sdkVersion = if (cursor.isNull(sdkVersionIndex)) null else cursor.getString(sdkVersionIndex)
                val timeUnixEpoch = cursor.getLong(timeUnixEpochIndex)
                val timeZone = cursor.getInt(timeZoneIndex)
                val trackingState = if (cursor.isNull(trackingStateIndex)) null else cursor.getString(trackingStateIndex)
                val trackingConfigVersion = if (cursor.isNull(trackingConfigVersionIndex)) null else cursor.getString(trackingConfigVersionIndex)
                val pushId = if (cursor.isNull(pushIdIndex)) null else cursor.getString(pushIdIndex)
                val pushName = if (cursor.isNull(pushNameIndex)) null else cursor.getString(pushNameIndex)
                val pushNotificationConfigId = if (cursor.isNull(pushNotificationConfigIdIndex)) null else cursor.getString(pushNotificationConfigIdIndex)
                val osVersion = if (cursor.isNull(osVersionIndex)) null else cursor.getString(osVersionIndex)
                val deviceModel = if (cursor.isNull(deviceModelIndex)) null else cursor.getString(deviceModelIndex)
                val deviceType = if (cursor.isNull(deviceTypeIndex)) null else cursor.getString(deviceTypeIndex)
                val id = cursor.getLong(idIndex)

                // The feature group is null only when all four columns are NULL. If at least one
                // is set, every one of the four is read with getInt, any NULL ones included.
                val features = if (
                    cursor.isNull(crashDetectionIndex) &&
                    cursor.isNull(enhancedTripDataIndex) &&
                    cursor.isNull(locationDataIndex) &&
                    cursor.isNull(hardBrakeIndex)
                ) {
                    null
                } else {
                    HeartbeatData.HeartbeatOnPhoneFeatures(
                        cursor.getInt(crashDetectionIndex),
                        cursor.getInt(enhancedTripDataIndex),
                        cursor.getInt(locationDataIndex),
                        cursor.getInt(hardBrakeIndex)
                    )
                }

                // Same all-or-nothing rule over the eight additional-info columns: the group is
                // built as soon as any one of them is non-NULL.
                val additionalInfo = if (
                    cursor.isNull(batteryOptIndex) &&
                    cursor.isNull(permissionRemovalIndex) &&
                    cursor.isNull(sdkModeIndex) &&
                    cursor.isNull(standbyStateIndex) &&
                    cursor.isNull(locationAccuracyIndex) &&
                    cursor.isNull(componentVersionsIndex) &&
                    cursor.isNull(pipelineConfigIndex) &&
                    cursor.isNull(javaSensorCollectionIndex)
                ) {
                    null
                } else {
                    val batteryOpt = cursor.getInt(batteryOptIndex)
                    val permissionRemoval = cursor.getInt(permissionRemovalIndex)
                    val sdkMode = if (cursor.isNull(sdkModeIndex)) null else cursor.getString(sdkModeIndex)
                    val standbyState = cursor.getInt(standbyStateIndex)
                    val locationAccuracy = cursor.getInt(locationAccuracyIndex)
                    // The versions column holds the component map as JSON text, decoded with the
                    // shared Gson instance. If it is NULL while another additional-info column is
                    // set, the following !! throws NullPointerException.
                    val componentVersionsJson = if (cursor.isNull(componentVersionsIndex)) null else cursor.getString(componentVersionsIndex)
                    @Suppress("UNCHECKED_CAST")
                    val componentVersions =
                        GsonHolder.gson.value.fromJson(componentVersionsJson!!, StringMapTypeToken().type) as Map<String, String>
                    val pipelineConfig = if (cursor.isNull(pipelineConfigIndex)) null else cursor.getString(pipelineConfigIndex)
                    val javaSensorCollection = cursor.getInt(javaSensorCollectionIndex)

                    // sdk_mode and pipeline_config must be non-null whenever this group is built,
                    // or the !! below throws.
                    HeartbeatData.HeartbeatAdditionalInfo(
                        batteryOpt,
                        permissionRemoval,
                        sdkMode!!,
                        standbyState,
                        locationAccuracy,
                        componentVersions,
                        pipelineConfig!!,
                        javaSensorCollection
                    )
                }

                // Required fields use !!, so any of these throws NullPointerException and discards
                // the partly built list: a NULL app version, reason, SDK version, tracking state,
                // tracking config version, OS version, device model or device type, or a missing
                // feature or additional-info group. Push id, push name and push notification
                // config id may stay null.
                heartbeatList.add(
                    HeartbeatData(
                        appVersion!!,
                        barValue,
                        batteryLevel,
                        reasonValue!!,
                        powered,
                        lowPowerMode,
                        appUsagePerm,
                        activityPerm,
                        bluetoothPerm,
                        gpsLocation,
                        userNotification,
                        phoneCallPerm,
                        smsPerm,
                        wifiLocation,
                        pushEnabled,
                        sdkVersion!!,
                        timeUnixEpoch,
                        timeZone,
                        trackingState!!,
                        trackingConfigVersion!!,
                        features!!,
                        pushId,
                        pushName,
                        pushNotificationConfigId,
                        osVersion!!,
                        deviceModel!!,
                        deviceType!!,
                        additionalInfo!!,
                        id
                    )
                )
            }
            return heartbeatList
        } finally {
            // The cursor closes before the query is released, and both steps run on success and on
            // any exception thrown while reading rows.
            cursor.close()
            statement.release()
        }
    }
}
