/*
 * Stores heartbeat status records in the HeartbeatData table through Room. A batch insert runs on
 * the caller's thread in its own transaction, and every other operation is suspending and goes
 * through CoroutinesRoom. Writes run inside a transaction, and reads carry a cancellation signal
 * so they stop when the coroutine is cancelled. The insertion adapter flattens each record,
 * including two optional nested objects, into 39 columns. A separate adapter deletes records
 * matched by id.
 */
package app.sensor

import android.os.CancellationSignal

import androidx.room.RoomDatabase

import com.dratetec.mobilesdk.sensorengine.internal.GsonHolder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData

/**
 * DAO for operations on heartbeat records
 */
class HeartbeatDao2(@JvmField val database: RoomDatabase) : HeartbeatDao {
    val __converters = GsonHolder

    /**
     * Positions in bind must match this column list one to one. The list holds 26 plain fields,
     * the id at 27, four on-phone feature columns at 28 to 31 and eight additional-info columns at
     * 32 to 39. INSERT OR REPLACE overwrites a row that has the same id.
     */
    val __insertAdapterOfHeartbeatData =
        object : androidx.room.EntityInsertionAdapter<Any?>(database) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `HeartbeatData` (`app_version`,`bar`,`battery_level`,`reason`,`powered`,`low_power_mode`,`app_usage_perm`,`activity_perm`,`bluetooth_perm`,`gps_loc`,`user_notify`,`phone_call_perm`,`sms_perm`,`wifi_loc`,`push_enabled`,`sdk_version`,`time_unix_epoch`,`time_zone`,`tracking_state`,`tracking_config_version`,`push_id`,`push_name`,`push_notification_config_id`,`os_version`,`device_model`,`device_type`,`id`,`gps_crash_enabled`,`enhanced_trip_data_enabled`,`no_location_data_enabled`,`hard_brake_alert_enabled`,`battery_optimization_disabled`,`auto_perm_removal`,`sdk_mode`,`standby_state`,`location_accuracy`,`versions`,`pipeline_config`,`fe_java_sensor_collection`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

            override fun bind(
                statement: androidx.sqlite.db.SupportSQLiteStatement,
                value: Any?,
            ) {
                // Each nullable text field binds SQL NULL when it is absent. Any value other than
                // HeartbeatData fails this cast with a ClassCastException.
                val entity = value as HeartbeatData
                if (entity.appVersion == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.appVersion)
                }
                statement.bindLong(2, entity.backgroundRefresh.toLong())
                statement.bindDouble(3, entity.batteryLevel.toDouble())
                if (entity.heartbeatReason == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.heartbeatReason)
                }
                statement.bindLong(5, entity.isPowered.toLong())
                statement.bindLong(6, entity.lowPowerMode.toLong())
                statement.bindLong(7, entity.permissionAppUsage.toLong())
                statement.bindLong(8, entity.permissionActivity.toLong())
                statement.bindLong(9, entity.permissionBluetooth.toLong())
                statement.bindLong(10, entity.permissionGps.toLong())
                statement.bindLong(11, entity.permissionNotify.toLong())
                statement.bindLong(12, entity.permissionPhone.toLong())
                statement.bindLong(13, entity.permissionSms.toLong())
                statement.bindLong(14, entity.permissionWifi.toLong())
                statement.bindLong(15, entity.pushEnabled.toLong())
                if (entity.sdkVersion == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, entity.sdkVersion)
                }
                statement.bindLong(17, entity.timestamp)
                statement.bindLong(18, entity.timeZone.toLong())
                if (entity.trackingState == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, entity.trackingState)
                }
                if (entity.version == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, entity.version)
                }
                if (entity.pushNotificationId == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, entity.pushNotificationId!!)
                }
                if (entity.pushNotificationName == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, entity.pushNotificationName!!)
                }
                if (entity.pushNotificationConfigId == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, entity.pushNotificationConfigId!!)
                }
                if (entity.osVersion == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, entity.osVersion)
                }
                if (entity.deviceModel == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, entity.deviceModel)
                }
                if (entity.deviceType == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindString(26, entity.deviceType)
                }
                // Through nullif, an id of 0 is stored as NULL so SQLite assigns a fresh id. A
                // non-zero id such as 7 replaces the existing row 7.
                statement.bindLong(27, entity.id)
                val _tmpOnPhoneFeatures = entity.onPhoneFeatures
                // When onPhoneFeatures is absent, each of its four columns gets NULL instead of a
                // value.
                if (_tmpOnPhoneFeatures != null) {
                    statement.bindLong(28, _tmpOnPhoneFeatures.crashDetectionEnabled.toLong())
                    statement.bindLong(29, _tmpOnPhoneFeatures.enhancedTripDataEnabled.toLong())
                    statement.bindLong(30, _tmpOnPhoneFeatures.noLocationDataEnabled.toLong())
                    statement.bindLong(31, _tmpOnPhoneFeatures.hardBrakeAlertEnabled.toLong())
                } else {
                    statement.bindNull(28)
                    statement.bindNull(29)
                    statement.bindNull(30)
                    statement.bindNull(31)
                }
                val _tmpAdditionalInfo = entity.additionalInfo
                // additionalInfo follows the same rule. When present, all eight columns are bound
                // and versions is stored as Gson JSON text; when absent, all eight are NULL.
                if (_tmpAdditionalInfo != null) {
                    statement.bindLong(32, _tmpAdditionalInfo.batteryOptimizationDisabled.toLong())
                    statement.bindLong(33, _tmpAdditionalInfo.isAutoRevokeWhitelisted.toLong())
                    if (_tmpAdditionalInfo.sdkMode == null) {
                        statement.bindNull(34)
                    } else {
                        statement.bindString(34, _tmpAdditionalInfo.sdkMode)
                    }
                    statement.bindLong(35, _tmpAdditionalInfo.standbyState.toLong())
                    statement.bindLong(36, _tmpAdditionalInfo.locationAccuracy.toLong())
                    val _tmp = GsonHolder.gson.value.toJson(_tmpAdditionalInfo.versions)
                    statement.bindString(37, _tmp)
                    if (_tmpAdditionalInfo.pipelineConfig == null) {
                        statement.bindNull(38)
                    } else {
                        statement.bindString(38, _tmpAdditionalInfo.pipelineConfig)
                    }
                    statement.bindLong(39, _tmpAdditionalInfo.feJavaSensorCollection.toLong())
                } else {
                    statement.bindNull(32)
                    statement.bindNull(33)
                    statement.bindNull(34)
                    statement.bindNull(35)
                    statement.bindNull(36)
                    statement.bindNull(37)
                    statement.bindNull(38)
                    statement.bindNull(39)
                }
            }
        }

    /**
     * Used by delete, and matches rows by id only.
     */
    val __deleteByIdStatement = HeartbeatDeleteByIdStatement(database)

    /**
     * JvmField exposes the shared range-delete statements as plain fields on this DAO.
     */
    @JvmField val deleteIdRangeStatement = HeartbeatDeleteIdRangeStatement(database)

    @JvmField val deleteTimeRangeStatement = HeartbeatDeleteTimeRangeStatement(database)

    init {
        HeartbeatDeleteAllStatement(database)
    }

    /**
     * Blocking insert that is refused inside a suspending Room transaction. If any record throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
     * call commits nothing.
     */
    fun insertHeartbeats(vararg heartbeats: HeartbeatData): Unit =
        run {
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                __insertAdapterOfHeartbeatData.insert(heartbeats)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }

    override suspend fun selectIdRange(
        startId: Long,
        endId: Long,
    ): List<HeartbeatData> {
        // Both bounds are inclusive and rows are ordered by id, so 3 and 5 give ids 3, 4 and 5. A
        // start above the end gives an empty list.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM HeartbeatData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2)
        query.bindLong(1, startId)
        // Binds the upper bound and creates the cancellation signal for the query
        query.bindLong(2, endId)
        val signal = CancellationSignal()
        // The result is asserted non-null, so a null from the loader raises a NullPointerException
        // here.
        return androidx.room.CoroutinesRoom.execute(database, false, signal, HeartbeatDataLoader(this, query))!!
    }

    override suspend fun deleteByIdRange(
        startId: Long,
        endId: Long,
    ) {
        // The range is passed with this DAO to RangeDeleteCallable, and Room runs it inside a
        // write transaction.
        androidx.room.CoroutinesRoom.execute(database, true, RangeDeleteCallable(this, startId, endId, 1))
    }

    override suspend fun insertBatch(heartbeats: List<HeartbeatData>) {
        // The list is passed with this DAO to SensorRecordQueryCallable, and Room runs it inside a
        // write transaction.
        androidx.room.CoroutinesRoom.execute(database, true, SensorRecordQueryCallable(this, heartbeats, 0))
    }

    override suspend fun delete(list: List<HeartbeatData>) {
        // All deletes share one transaction, and handleMultiple runs the id delete once per
        // record. If any delete throws, the deletes already done roll back. A record whose id
        // matches no row deletes nothing.
        androidx.room.CoroutinesRoom.execute(database, true, java.util.concurrent.Callable {
            database.beginTransaction()
            try {
                __deleteByIdStatement.handleMultiple(list)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun deleteByTimeRange(
        fromTimestamp: Long,
        toTimestamp: Long,
    ) {
        // The time bounds are passed with this DAO to RangeDeleteTask inside a write transaction.
        androidx.room.CoroutinesRoom.execute(database, true, RangeDeleteTask(this, fromTimestamp, toTimestamp, 0))
    }

    override suspend fun selectMinId(): Long? {
        // MIN or MAX over an empty table yields SQL NULL, so the result is nullable.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM HeartbeatData", 0)
        val signal = CancellationSignal()
        return androidx.room.CoroutinesRoom.execute(database, false, signal, CursorQueryTask(this, query, 0)) as Long?
    }

    override suspend fun selectMaxId(): Long? {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM HeartbeatData", 0)
        val signal = CancellationSignal()
        return androidx.room.CoroutinesRoom.execute(database, false, signal, LatestValueCallable(this, query, 1)) as Long?
    }

    override suspend fun selectMaxIdBefore(timestamp: Long): Long? {
        // The bound is strict, so a row stamped exactly at timestamp is excluded. When no row
        // matches, the query yields SQL NULL.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM HeartbeatData WHERE time_unix_epoch < ?", 1)
        query.bindLong(1, timestamp)
        val signal = CancellationSignal()
        return androidx.room.CoroutinesRoom.execute(database, false, signal, NullableLongQuery2(this, query, 1)) as Long?
    }

    override suspend fun selectAll(): List<HeartbeatData> {
        // The query has no ORDER BY, so callers must not rely on the order of the returned
        // records.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM HeartbeatData", 0)
        val signal = CancellationSignal()
        return androidx.room.CoroutinesRoom.execute(database, false, signal, HeartbeatDataLoader2(this, query))
    }
}
