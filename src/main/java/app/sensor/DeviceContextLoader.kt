/*
 * Runs a prepared Room query against the DAO's database and maps every cursor row into a
 * DeviceContextData, returning them as a list in cursor order. Column positions are looked up by
 * name once. Each row then reads scalar columns directly, reads nullable text after an isNull
 * check, and decodes two JSON text columns through the shared Gson instance. The cursor is closed
 * and the query released in every outcome after the cursor opens, so an instance serves a single
 * call.
 */
package app.sensor

import androidx.room.util.getColumnIndexOrThrow
import com.dratetec.mobilesdk.sensorengine.internal.GsonHolder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import java.util.concurrent.Callable

/**
 * As a Callable, the caller chooses which thread or executor runs this blocking query; nothing
 * here switches threads.
 */
class DeviceContextLoader(
    private val dao: DeviceContextDao2,
    private val query: androidx.room.RoomSQLiteQuery
) : Callable<List<DeviceContextData>> {
    override fun call(): List<DeviceContextData> {
        val _db = dao.database
        // No copy to an in-memory cursor and no cancellation signal are requested, so rows are
        // read live from the database cursor and the query cannot be cancelled once it starts.
        val _cursor = androidx.room.util.query(_db, query, false, null)

        return try {
            // Every index is resolved up front by column name, so the query may list its columns
            // in any order. A missing column makes getColumnIndexOrThrow throw before any row is
            // read.
            val _cursorIndexOfAppVersion = getColumnIndexOrThrow(_cursor, "app_version")
            val _cursorIndexOfBar = getColumnIndexOrThrow(_cursor, "bar")
            val _cursorIndexOfBatteryLevel = getColumnIndexOrThrow(_cursor, "battery_level")
            val _cursorIndexOfReason = getColumnIndexOrThrow(_cursor, "reason")
            val _cursorIndexOfPowered = getColumnIndexOrThrow(_cursor, "powered")
            val _cursorIndexOfLowPowerMode = getColumnIndexOrThrow(_cursor, "low_power_mode")
            val _cursorIndexOfAppUsagePerm = getColumnIndexOrThrow(_cursor, "app_usage_perm")
            val _cursorIndexOfActivityPerm = getColumnIndexOrThrow(_cursor, "activity_perm")
            val _cursorIndexOfBluetoothPerm = getColumnIndexOrThrow(_cursor, "bluetooth_perm")
            val _cursorIndexOfGpsLoc = getColumnIndexOrThrow(_cursor, "gps_loc")
            val _cursorIndexOfUserNotify = getColumnIndexOrThrow(_cursor, "user_notify")
            val _cursorIndexOfPhoneCallPerm = getColumnIndexOrThrow(_cursor, "phone_call_perm")
            val _cursorIndexOfSmsPerm = getColumnIndexOrThrow(_cursor, "sms_perm")
            val _cursorIndexOfWifiLoc = getColumnIndexOrThrow(_cursor, "wifi_loc")
            val _cursorIndexOfPushEnabled = getColumnIndexOrThrow(_cursor, "push_enabled")
            val _cursorIndexOfSdkVersion = getColumnIndexOrThrow(_cursor, "sdk_version")
            val _cursorIndexOfTimeUnixEpoch = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
            val _cursorIndexOfTimeZone = getColumnIndexOrThrow(_cursor, "time_zone")
            val _cursorIndexOfTrackingState = getColumnIndexOrThrow(_cursor, "tracking_state")
            val _cursorIndexOfTrackingConfigVersion =
                getColumnIndexOrThrow(_cursor, "tracking_config_version")
            val _cursorIndexOfOnPhoneFeatures = getColumnIndexOrThrow(_cursor, "on_phone_features")
            val _cursorIndexOfPushId = getColumnIndexOrThrow(_cursor, "push_id")
            val _cursorIndexOfPushName = getColumnIndexOrThrow(_cursor, "push_name")
            val _cursorIndexOfPushNotificationConfigId =
                getColumnIndexOrThrow(_cursor, "push_notification_config_id")
            val _cursorIndexOfOsVersion = getColumnIndexOrThrow(_cursor, "os_version")
            val _cursorIndexOfDeviceModel = getColumnIndexOrThrow(_cursor, "device_model")
            val _cursorIndexOfDeviceType = getColumnIndexOrThrow(_cursor, "device_type")
            val _cursorIndexOfAdditionalInfo = getColumnIndexOrThrow(_cursor, "additional_info")
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            // Presized to the row count; an empty result set skips the loop and returns an empty
            // list.
            val _result = ArrayList<DeviceContextData>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DeviceContextData
                // Text columns are checked with isNull first, so SQL NULL becomes a Kotlin null
                // instead of going through getString; whether null is allowed is decided later, at
                // construction.
                val _tmpAppVersion: String?
                if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                    _tmpAppVersion = null
                } else {
                    _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion)
                }
                // Numeric columns are read with no null check, and the power and permission flags
                // stay Int values rather than becoming Boolean.
                val _tmpBar: Int
                _tmpBar = _cursor.getInt(_cursorIndexOfBar)
                val _tmpBatteryLevel: Float
                _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel)
                val _tmpReason: String?
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null
                } else {
                    _tmpReason = _cursor.getString(_cursorIndexOfReason)
                }
                val _tmpPowered: Int
                _tmpPowered = _cursor.getInt(_cursorIndexOfPowered)
                val _tmpLowPowerMode: Int
                _tmpLowPowerMode = _cursor.getInt(_cursorIndexOfLowPowerMode)
                val _tmpAppUsagePerm: Int
                _tmpAppUsagePerm = _cursor.getInt(_cursorIndexOfAppUsagePerm)
                val _tmpActivityPerm: Int
                _tmpActivityPerm = _cursor.getInt(_cursorIndexOfActivityPerm)
                val _tmpBluetoothPerm: Int
                _tmpBluetoothPerm = _cursor.getInt(_cursorIndexOfBluetoothPerm)
                val _tmpGpsLoc: Int
                _tmpGpsLoc = _cursor.getInt(_cursorIndexOfGpsLoc)
                val _tmpUserNotify: Int
                _tmpUserNotify = _cursor.getInt(_cursorIndexOfUserNotify)
                val _tmpPhoneCallPerm: Int
                _tmpPhoneCallPerm = _cursor.getInt(_cursorIndexOfPhoneCallPerm)
                val _tmpSmsPerm: Int
                _tmpSmsPerm = _cursor.getInt(_cursorIndexOfSmsPerm)
                val _tmpWifiLoc: Int
                _tmpWifiLoc = _cursor.getInt(_cursorIndexOfWifiLoc)
                val _tmpPushEnabled: Int
                _tmpPushEnabled = _cursor.getInt(_cursorIndexOfPushEnabled)
                val _tmpSdkVersion: String?
                if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                    _tmpSdkVersion = null
                } else {
                    _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion)
                }
                // Epoch time, like the id, is read with getLong, so values above 2147483647 keep
                // their full width.
                val _tmpTimeUnixEpoch: Long
                _tmpTimeUnixEpoch = _cursor.getLong(_cursorIndexOfTimeUnixEpoch)
                val _tmpTimeZone: Int
                _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone)
                val _tmpTrackingState: String?
                if (_cursor.isNull(_cursorIndexOfTrackingState)) {
                    _tmpTrackingState = null
                } else {
                    _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState)
                }
                val _tmpTrackingConfigVersion: String?
                if (_cursor.isNull(_cursorIndexOfTrackingConfigVersion)) {
                    _tmpTrackingConfigVersion = null
                } else {
                    _tmpTrackingConfigVersion = _cursor.getString(_cursorIndexOfTrackingConfigVersion)
                }
                // The raw JSON for on_phone_features gets its own nullable variable, so it is
                // null-checked like the other text before it is decoded.
                val _tmpOnPhoneFeaturesRaw: String?
                if (_cursor.isNull(_cursorIndexOfOnPhoneFeatures)) {
                    _tmpOnPhoneFeaturesRaw = null
                } else {
                    _tmpOnPhoneFeaturesRaw = _cursor.getString(_cursorIndexOfOnPhoneFeatures)
                }
                // Decodes the JSON with the Gson held in GsonHolder, using a TypeToken subclass to
                // supply the target type. Malformed JSON makes Gson throw, which aborts the whole
                // list.
                val _tmpOnPhoneFeatures: DeviceContextData.OnPhoneFeatures =
                    GsonHolder.gson.value.fromJson(_tmpOnPhoneFeaturesRaw, OnPhoneFeaturesToken().type)
                // The three push columns are the only text fields left nullable in the built item,
                // so a row with no push data still maps.
                val _tmpPushId: String?
                if (_cursor.isNull(_cursorIndexOfPushId)) {
                    _tmpPushId = null
                } else {
                    _tmpPushId = _cursor.getString(_cursorIndexOfPushId)
                }
                val _tmpPushName: String?
                if (_cursor.isNull(_cursorIndexOfPushName)) {
                    _tmpPushName = null
                } else {
                    _tmpPushName = _cursor.getString(_cursorIndexOfPushName)
                }
                val _tmpPushNotificationConfigId: String?
                if (_cursor.isNull(_cursorIndexOfPushNotificationConfigId)) {
                    _tmpPushNotificationConfigId = null
                } else {
                    _tmpPushNotificationConfigId = _cursor.getString(_cursorIndexOfPushNotificationConfigId)
                }
                val _tmpOsVersion: String?
                if (_cursor.isNull(_cursorIndexOfOsVersion)) {
                    _tmpOsVersion = null
                } else {
                    _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion)
                }
                val _tmpDeviceModel: String?
                if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                    _tmpDeviceModel = null
                } else {
                    _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel)
                }
                val _tmpDeviceType: String?
                if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                    _tmpDeviceType = null
                } else {
                    _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType)
                }
                val _tmpAdditionalInfoRaw: String?
                if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
                    _tmpAdditionalInfoRaw = null
                } else {
                    _tmpAdditionalInfoRaw = _cursor.getString(_cursorIndexOfAdditionalInfo)
                }
                // Same decoding as on_phone_features, against the AdditionalInfo type.
                val _tmpAdditionalInfo: DeviceContextData.AdditionalInfo =
                    GsonHolder.gson.value.fromJson(_tmpAdditionalInfoRaw, AdditionalInfoTypeToken().type)
                // The id is read last, but like every value it must be passed in the constructor's
                // positional order.
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                // Arguments are positional, so their order must match the DeviceContextData
                // constructor exactly. Each !! throws NullPointerException when its column was
                // NULL. For example, a row with NULL app_version stops the loop and no list is
                // returned, though the finally block still runs.
                _item = DeviceContextData(
                    _tmpAppVersion!!,
                    _tmpBar,
                    _tmpBatteryLevel,
                    _tmpReason!!,
                    _tmpPowered,
                    _tmpLowPowerMode,
                    _tmpAppUsagePerm,
                    _tmpActivityPerm,
                    _tmpBluetoothPerm,
                    _tmpGpsLoc,
                    _tmpUserNotify,
                    _tmpPhoneCallPerm,
                    _tmpSmsPerm,
                    _tmpWifiLoc,
                    _tmpPushEnabled,
                    _tmpSdkVersion!!,
                    _tmpTimeUnixEpoch,
                    _tmpTimeZone,
                    _tmpTrackingState!!,
                    _tmpTrackingConfigVersion!!,
                    _tmpOnPhoneFeatures,
                    _tmpPushId,
                    _tmpPushName,
                    _tmpPushNotificationConfigId,
                    _tmpOsVersion!!,
                    _tmpDeviceModel!!,
                    _tmpDeviceType!!,
                    _tmpAdditionalInfo,
                    _tmpId
                )
                _result.add(_item)
            }
            // Rows keep the order the cursor delivered them; no sorting is applied here.
            _result
        } finally {
            // Runs on success and on any exception from column lookup, decoding or the !! checks,
            // so the cursor does not outlive this call.
            _cursor.close()
            // Releasing hands the RoomSQLiteQuery back to Room's pool, so this loader must not be
            // called again afterwards. The release happens even when mapping failed.
            query.release()
        }
    }
}
