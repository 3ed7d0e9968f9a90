/*
 * Stores and reads DeviceContextData rows through Room. A hand-built insert adapter binds all 29
 * columns, two shared DELETE statements remove rows by an inclusive time or id range, and the
 * query methods return the lowest, highest or time-bounded id, or the rows inside an id range.
 * Inserts run synchronously inside one explicit transaction. Every other method is suspending and
 * hands its work to CoroutinesRoom.execute: deletes run inside a transaction, and reads run
 * outside one with a CancellationSignal. The delete statements are built once in init and kept as
 * public fields on the instance that the delete callables receive.
 */
package app.sensor

import android.os.CancellationSignal

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

import com.dratetec.mobilesdk.sensorengine.internal.GsonHolder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

class DeviceContextDao2(@JvmField val database: RoomDatabase) : DeviceContextDao {
  /**
   * INSERT OR REPLACE overwrites a row that collides on a unique key instead of failing. The last
   * placeholder is wrapped in nullif, so an entity id of 0 is written as NULL, while any other id
   * is written as given.
   */
  private val __insertAdapterOfDeviceContextData: EntityInsertionAdapter<DeviceContextData> = object : EntityInsertionAdapter<DeviceContextData>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `DeviceContextData` (`app_version`,`bar`,`battery_level`,`reason`,`powered`,`low_power_mode`,`app_usage_perm`,`activity_perm`,`bluetooth_perm`,`gps_loc`,`user_notify`,`phone_call_perm`,`sms_perm`,`wifi_loc`,`push_enabled`,`sdk_version`,`time_unix_epoch`,`time_zone`,`tracking_state`,`tracking_config_version`,`on_phone_features`,`push_id`,`push_name`,`push_notification_config_id`,`os_version`,`device_model`,`device_type`,`additional_info`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

    // Bind indices follow the column order in createQuery, from 1 for app_version to 29 for id, so
    // adding or moving a column means renumbering here too. Nullable strings get bindNull, and
    // numeric fields are widened to long or double.
    protected override fun bind(statement: SupportSQLiteStatement, entity: DeviceContextData) {
      val _tmpAppVersion = entity.appVersion
      if (_tmpAppVersion == null) {
        statement.bindNull(1)
      } else {
        statement.bindString(1, _tmpAppVersion)
      }
      statement.bindLong(2, entity.backgroundRefresh.toLong())
      statement.bindDouble(3, entity.batteryLevel.toDouble())
      val _tmpHeartbeatReason = entity.heartbeatReason
      if (_tmpHeartbeatReason == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, _tmpHeartbeatReason)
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
      val _tmpSdkVersion = entity.sdkVersion
      if (_tmpSdkVersion == null) {
        statement.bindNull(16)
      } else {
        statement.bindString(16, _tmpSdkVersion)
      }
      statement.bindLong(17, entity.timestamp)
      statement.bindLong(18, entity.timeZone.toLong())
      val _tmpTrackingState = entity.trackingState
      if (_tmpTrackingState == null) {
        statement.bindNull(19)
      } else {
        statement.bindString(19, _tmpTrackingState)
      }
      val _tmpVersion = entity.version
      if (_tmpVersion == null) {
        statement.bindNull(20)
      } else {
        statement.bindString(20, _tmpVersion)
      }
      // The feature and extra-info objects are stored as Gson JSON text and, unlike the nullable
      // string columns, have no null branch.
      statement.bindString(21, GsonHolder.gson.value.toJson(entity.onPhoneFeatures))
      val _tmpPushNotificationId = entity.pushNotificationId
      if (_tmpPushNotificationId == null) {
        statement.bindNull(22)
      } else {
        statement.bindString(22, _tmpPushNotificationId)
      }
      val _tmpPushNotificationName = entity.pushNotificationName
      if (_tmpPushNotificationName == null) {
        statement.bindNull(23)
      } else {
        statement.bindString(23, _tmpPushNotificationName)
      }
      val _tmpPushNotificationConfigId = entity.pushNotificationConfigId
      if (_tmpPushNotificationConfigId == null) {
        statement.bindNull(24)
      } else {
        statement.bindString(24, _tmpPushNotificationConfigId)
      }
      val _tmpOsVersion = entity.osVersion
      if (_tmpOsVersion == null) {
        statement.bindNull(25)
      } else {
        statement.bindString(25, _tmpOsVersion)
      }
      val _tmpDeviceModel = entity.deviceModel
      if (_tmpDeviceModel == null) {
        statement.bindNull(26)
      } else {
        statement.bindString(26, _tmpDeviceModel)
      }
      val _tmpDeviceType = entity.deviceType
      if (_tmpDeviceType == null) {
        statement.bindNull(27)
      } else {
        statement.bindString(27, _tmpDeviceType)
      }
      statement.bindString(28, GsonHolder.gson.value.toJson(entity.additionalInfo))
      statement.bindLong(29, entity.id)
    }
  }

  private val converter: GsonHolder = GsonHolder

  /**
   * Both delete statements are SharedSQLiteStatement instances, so Room compiles each one once and
   * reuses it across calls.
   */
  @JvmField val deleteByEpochStatement: DeleteByEpochStatement

  @JvmField val __deleteByIdStatement: DeviceContextDeleteByIdStatement

  init {
    this.deleteByEpochStatement = DeleteByEpochStatement(database)
    this.__deleteByIdStatement = DeviceContextDeleteByIdStatement(database)
  }

  public fun insertAll(vararg data: DeviceContextData) {
    // Throws if this is called from inside a suspending Room transaction, because this blocking
    // insert opens its own transaction.
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    // All rows share one transaction. If any insert throws, endTransaction runs without
    // setTransactionSuccessful and the whole batch rolls back. An empty vararg commits an empty
    // transaction.
    try {
      __insertAdapterOfDeviceContextData.insert(data)
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  /**
   * Runs in a write transaction. BETWEEN includes both ends, so a range of 1000 to 2000 removes
   * rows stamped 1000 and 2000, and a start after the end removes nothing.
   */
  public override suspend fun deleteByTimeRange(startMillis: Long, endMillis: Long) {
    androidx.room.CoroutinesRoom.execute(database, true, DeleteRangeCallable2(this, startMillis, endMillis, 3))
  }

  /**
   * The same inclusive BETWEEN rule applies here, on id instead of time.
   */
  public override suspend fun deleteByIdRange(startId: Long, endId: Long) {
    androidx.room.CoroutinesRoom.execute(database, true, DeleteStatementTask(this, startId, endId, 2))
  }

  /**
   * MIN over an empty table still returns one row holding NULL, which is why the result is Long?
   * rather than Long.
   */
  public override suspend fun selectMinId(): Long? {
    val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM DeviceContextData", 0)
    return androidx.room.CoroutinesRoom.execute(database, false, CancellationSignal(), LatestTimestampCallable(this, query, 0)) as Long?
  }

  /**
   * Reads run outside a transaction, and the CancellationSignal lets Room abort the query when the
   * calling coroutine is cancelled.
   */
  public override suspend fun selectMaxId(): Long? {
    val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM DeviceContextData", 0)
    return androidx.room.CoroutinesRoom.execute(database, false, CancellationSignal(), SensorDataQuery(this, query, 4)) as Long?
  }

  public override suspend fun selectIdRange(startId: Long, endId: Long): List<DeviceContextData> {
    // Both ends are inclusive, and rows come back in ascending id order. The 2 passed to acquire
    // must match the number of placeholders.
    val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM DeviceContextData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2)
    query.bindLong(1, startId)
    query.bindLong(2, endId)
    val signal = CancellationSignal()
    return androidx.room.CoroutinesRoom.execute(database, false, signal, DeviceContextLoader(this, query))
  }

  public override suspend fun selectMaxIdBefore(timestampMillis: Long): Long? {
    // The comparison is strict, so a row stamped exactly at timestampMillis is excluded, and null
    // comes back when no earlier row exists.
    val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM DeviceContextData WHERE time_unix_epoch < ?", 1)
    query.bindLong(1, timestampMillis)
    val signal = CancellationSignal()
    return androidx.room.CoroutinesRoom.execute(database, false, signal, TimestampQuery(this, query, 4)) as Long?
  }
}
