/*
 * Implements the SensorEngineDatabase Room database over nineteen SQLite tables that hold
 * timestamped sensor samples, device and heartbeat snapshots, location fixes, geofence records and
 * event rows. createOpenHelper installs a RoomOpenHelper delegate that creates, drops and
 * validates those tables at schema version 14. The same delegate forwards create, open and
 * destructive-migration events to the registered RoomDatabase callbacks, in list order.
 * createInvalidationTracker names the same nineteen tables so that writes to them can notify
 * observers, and clearAllTables empties them in one transaction before checkpointing and
 * compacting the file. Each DAO accessor returns one lazily built DAO per database instance,
 * constructed with this database as its argument. The table names must stay in step across the
 * create, drop, validate, invalidation and clear lists, because a table left out of one list is
 * still created but is then not dropped, validated, observed or cleared.
 */
package com.dratetec.mobilesdk.sensorengine.internal.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.sensor.AccelerometerDao
import app.sensor.AccelerometerListener
import app.sensor.ActivityDao
import app.sensor.ActivityRecognitionSource
import app.sensor.BluetoothDao
import app.sensor.BluetoothDataDao
import app.sensor.ClientEventDao
import app.sensor.ClientEventListener
import app.sensor.DeviceContextDao
import app.sensor.DeviceContextDao2
import app.sensor.EventDao
import app.sensor.GeofenceDao
import app.sensor.GeofenceSource2
import app.sensor.GravityDao
import app.sensor.GyroscopeDao
import app.sensor.GyroscopeSource
import app.sensor.HeartbeatDao
import app.sensor.HeartbeatDao2
import app.sensor.InfractionDao
import app.sensor.InfractionDao2
import app.sensor.LocationDao
import app.sensor.LocationDao2
import app.sensor.EventDataDao
import app.sensor.MagnetometerDao
import app.sensor.MagnetometerSource
import app.sensor.GravityDataDao
import app.sensor.PressureDao
import app.sensor.PressureListener
import app.sensor.PrefsLock
import app.sensor.QuaternionDataDao
import app.sensor.QuaternionDataSink
import app.sensor.ServiceNotificationManager
import app.sensor.SignificantMotionDao
import app.sensor.SignificantMotionListener
import app.sensor.StateDataDao
import app.sensor.StateDataRepository
import app.sensor.TrackingDao
import app.sensor.UserAccelerationDao
import app.sensor.UserAccelerationDao2

/**
 * These suppressions keep the compiler from reporting warnings about unchecked casts, deprecated
 * calls and redundant type projections anywhere in this class.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SensorEngineDatabase_Impl : SensorEngineDatabase() {
  /**
   * Kotlin's lazy uses synchronized initialization by default. The first call to
   * accelerometerDao() therefore builds exactly one AccelerometerDao bound to this database, and
   * every later call, from any thread, returns that same instance. No DAO in this class is
   * constructed until its accessor is first called, so opening the database creates no DAO
   * objects.
   */
  private val _accelerometerDao: Lazy<AccelerometerDao> = lazy {
    AccelerometerDao(this)
  }


  /**
   * This is the same single-instance lazy holder, read only by activityDao(). Its DAO is built on
   * the first call and kept for the lifetime of this database object.
   */
  private val _activityDao: Lazy<ActivityDao> = lazy {
    ActivityDao(this)
  }


  /**
   * This holder is read by bluetoothDataDao(). BluetoothDao, by contrast, appears in this class
   * only as a key in getRequiredTypeConverters.
   */
  private val _bluetoothDataDao: Lazy<BluetoothDataDao> = lazy {
    BluetoothDataDao(this)
  }


  /**
   * This holder is read by clientEventDao(). ClientEventListener appears separately, as a
   * type-converter map key.
   */
  private val _clientEventDao: Lazy<ClientEventDao> = lazy {
    ClientEventDao(this)
  }


  /**
   * This holder is read by trackingDao(). Unlike most holders here, its name does not match any
   * table that createAllTables declares.
   */
  private val _trackingDao: Lazy<TrackingDao> = lazy {
    TrackingDao(this)
  }


  /**
   * The declared type carries a 2 suffix. deviceContextDao() returns this DeviceContextDao2
   * instance, while DeviceContextDao appears only as a key in getRequiredTypeConverters.
   */
  private val _deviceContextDao2: Lazy<DeviceContextDao2> = lazy {
    DeviceContextDao2(this)
  }


  /**
   * heartbeatDao() returns this HeartbeatDao2 instance. HeartbeatDao is referenced only in the
   * type-converter map.
   */
  private val _heartbeatDao2: Lazy<HeartbeatDao2> = lazy {
    HeartbeatDao2(this)
  }


  /**
   * This holder is read by eventDao(). EventDataDao is a different class and is listed only among
   * the type-converter keys.
   */
  private val _eventDao: Lazy<EventDao> = lazy {
    EventDao(this)
  }


  /**
   * This holder is read by geofenceDao(). It is built lazily, like every other DAO holder in this
   * class.
   */
  private val _geofenceDao: Lazy<GeofenceDao> = lazy {
    GeofenceDao(this)
  }


  /**
   * This holder is read by gravityDao(). GravityDataDao is listed separately, in
   * getRequiredTypeConverters.
   */
  private val _gravityDao: Lazy<GravityDao> = lazy {
    GravityDao(this)
  }


  /**
   * This holder is read by gyroscopeDao(). It is created on the first call and then reused.
   */
  private val _gyroscopeDao: Lazy<GyroscopeDao> = lazy {
    GyroscopeDao(this)
  }


  /**
   * locationDao() returns this LocationDao2 instance. LocationDao appears only as a type-converter
   * map key.
   */
  private val _locationDao2: Lazy<LocationDao2> = lazy {
    LocationDao2(this)
  }


  /**
   * This holder is read by magnetometerDao(). MagnetometerSource is the class registered in the
   * converter map.
   */
  private val _magnetometerDao: Lazy<MagnetometerDao> = lazy {
    MagnetometerDao(this)
  }


  /**
   * infractionDao() returns this InfractionDao2 instance. InfractionDao is referenced only in
   * getRequiredTypeConverters.
   */
  private val _infractionDao2: Lazy<InfractionDao2> = lazy {
    InfractionDao2(this)
  }


  /**
   * This holder is read by pressureDao(). PressureListener is the class registered in the
   * converter map.
   */
  private val _pressureDao: Lazy<PressureDao> = lazy {
    PressureDao(this)
  }


  /**
   * This holder is read by quaternionDataDao(). QuaternionDataSink is listed separately, among the
   * converter keys.
   */
  private val _quaternionDataDao: Lazy<QuaternionDataDao> = lazy {
    QuaternionDataDao(this)
  }


  /**
   * This holder is read by significantMotionDao(). It is constructed with this database on first
   * use.
   */
  private val _significantMotionDao: Lazy<SignificantMotionDao> = lazy {
    SignificantMotionDao(this)
  }


  /**
   * This holder is read by stateDataDao(). StateDataRepository is the class registered in the
   * converter map.
   */
  private val _stateDataDao: Lazy<StateDataDao> = lazy {
    StateDataDao(this)
  }


  /**
   * This holder is read by userAccelerationDao(). UserAccelerationDao2 is a different class and
   * appears only as a converter key.
   */
  private val _userAccelerationDao: Lazy<UserAccelerationDao> = lazy {
    UserAccelerationDao(this)
  }

  /**
   * RoomDatabase calls this once during initialization with the builder's configuration. The
   * method pairs the schema delegate below with two hash strings and wraps that callback in a
   * SupportSQLiteOpenHelper configuration carrying the context and file name. It then lets the
   * configured factory build the helper. No file is opened at this point: the create, upgrade and
   * open hooks run only when a readable or writable database is first requested.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(14) declares schema version 14. When an existing file reports another version,
    // RoomOpenHelper runs the migrations supplied through the configuration and then checks the
    // result with onValidateSchema. If destructive fallback applies instead, it calls
    // dropAllTables and then createAllTables. The first string after the delegate must equal the
    // identity_hash that createAllTables writes; otherwise opening the file fails with an
    // integrity error.
    val _openHelper: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(14) {
      // This runs when a new file is created and again after a destructive reset. Every statement
      // uses IF NOT EXISTS, so running it twice leaves existing tables and their rows in place.
      // Each table gets an id INTEGER PRIMARY KEY AUTOINCREMENT column. Under AUTOINCREMENT,
      // SQLite never reuses an id, even after rows are deleted, and records the highest id it has
      // issued in sqlite_sequence.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // This table has six columns and every one is NOT NULL. The column names, types and
        // nullability must match the AccelerometerData map built in onValidateSchema column for
        // column; otherwise every later open fails validation. GravityData and
        // UserAccelerationData use the same six column names.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AccelerometerData` (`time_unix_epoch` INTEGER NOT NULL, `accel_x` REAL NOT NULL, `accel_y` REAL NOT NULL, `accel_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // The predictions and tracking_config_version columns are stored as TEXT, and
        // battery_level as REAL. All six columns reject null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityData` (`tracking_config_version` TEXT NOT NULL, `predictions` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `battery_level` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Four columns, all NOT NULL. The event_value and event_type columns are free TEXT with no
        // check constraint, so any string is accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ClientEventData` (`event_value` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `event_type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Unlike most tables here, this one has neither time_unix_epoch nor tracking_state. It
        // holds four INTEGER time columns, start_time, encoded_start_time, end_time and
        // encoded_end_time, plus the id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CollectOnlyPeriodData` (`start_time` INTEGER NOT NULL, `encoded_start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `encoded_end_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has six columns, all NOT NULL. Inserting a row whose name, mac_address or
        // device_class is null raises a constraint failure rather than storing the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BluetoothData` (`time_unix_epoch` INTEGER NOT NULL, `name` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `user_tag` INTEGER NOT NULL, `device_class` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has 29 columns. Only push_id, push_name and push_notification_config_id may
        // hold null, because they are the only ones declared without NOT NULL. The validation map
        // marks exactly those three columns with notNull false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceContextData` (`app_version` TEXT NOT NULL, `bar` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `reason` TEXT NOT NULL, `powered` INTEGER NOT NULL, `low_power_mode` INTEGER NOT NULL, `app_usage_perm` INTEGER NOT NULL, `activity_perm` INTEGER NOT NULL, `bluetooth_perm` INTEGER NOT NULL, `gps_loc` INTEGER NOT NULL, `user_notify` INTEGER NOT NULL, `phone_call_perm` INTEGER NOT NULL, `sms_perm` INTEGER NOT NULL, `wifi_loc` INTEGER NOT NULL, `push_enabled` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `tracking_config_version` TEXT NOT NULL, `on_phone_features` TEXT NOT NULL, `push_id` TEXT, `push_name` TEXT, `push_notification_config_id` TEXT, `os_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, `device_type` TEXT NOT NULL, `additional_info` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has 39 columns, and id is the 27th in the declaration rather than the last.
        // Column position does not matter for validation, because TableInfo keys columns by name.
        // Only push_id, push_name and push_notification_config_id are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HeartbeatData` (`app_version` TEXT NOT NULL, `bar` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `reason` TEXT NOT NULL, `powered` INTEGER NOT NULL, `low_power_mode` INTEGER NOT NULL, `app_usage_perm` INTEGER NOT NULL, `activity_perm` INTEGER NOT NULL, `bluetooth_perm` INTEGER NOT NULL, `gps_loc` INTEGER NOT NULL, `user_notify` INTEGER NOT NULL, `phone_call_perm` INTEGER NOT NULL, `sms_perm` INTEGER NOT NULL, `wifi_loc` INTEGER NOT NULL, `push_enabled` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `tracking_config_version` TEXT NOT NULL, `push_id` TEXT, `push_name` TEXT, `push_notification_config_id` TEXT, `os_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, `device_type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gps_crash_enabled` INTEGER NOT NULL, `enhanced_trip_data_enabled` INTEGER NOT NULL, `no_location_data_enabled` INTEGER NOT NULL, `hard_brake_alert_enabled` INTEGER NOT NULL, `battery_optimization_disabled` INTEGER NOT NULL, `auto_perm_removal` INTEGER NOT NULL, `sdk_mode` TEXT NOT NULL, `standby_state` INTEGER NOT NULL, `location_accuracy` INTEGER NOT NULL, `versions` TEXT NOT NULL, `pipeline_config` TEXT NOT NULL, `fe_java_sensor_collection` INTEGER NOT NULL)")
        // The column named values is wrapped in backticks because VALUES is an SQL keyword. Any
        // query written against this column by hand needs the same quoting.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventData` (`type` TEXT NOT NULL, `values` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has 19 columns. exit_distance and the ten geofence_center_* and
        // geofence_trigger_* columns are nullable, which makes 11 nullable columns and 8 NOT NULL
        // ones. Because the center and trigger columns are nullable, a row can be stored without
        // either point.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GeofenceData` (`geofence_id` TEXT NOT NULL, `radius` REAL NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `exit_reason` TEXT NOT NULL, `exit_distance` REAL, `tracking_state` TEXT NOT NULL, `type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofence_center_latitude` REAL, `geofence_center_longitude` REAL, `geofence_center_horizontal_accuracy` REAL, `geofence_center_speed` REAL, `geofence_center_source` TEXT, `geofence_trigger_latitude` REAL, `geofence_trigger_longitude` REAL, `geofence_trigger_horizontal_accuracy` REAL, `geofence_trigger_speed` REAL, `geofence_trigger_source` TEXT)")
        // This table has the same six-column layout as AccelerometerData, including the accel_x,
        // accel_y and accel_z names. It is still validated and cleared as a separate table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GravityData` (`time_unix_epoch` INTEGER NOT NULL, `accel_x` REAL NOT NULL, `accel_y` REAL NOT NULL, `accel_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has six columns, all NOT NULL: three REAL axes named gyro_x, gyro_y and
        // gyro_z, plus the timestamp, tracking_state and id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GyroscopeData` (`time_unix_epoch` INTEGER NOT NULL, `gyro_x` REAL NOT NULL, `gyro_y` REAL NOT NULL, `gyro_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // The value column is INTEGER while type is TEXT. time_zone is stored as an INTEGER, as it
        // is in LocationData, DeviceContextData and HeartbeatData.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InfractionData` (`time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has 18 columns and all of them are NOT NULL. A location row therefore needs
        // every field, including altitude, vertical_accuracy, audio_context and network.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationData` (`altitude` REAL NOT NULL, `battery_level` REAL NOT NULL, `course` REAL NOT NULL, `horizontal_accuracy` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `powered` INTEGER NOT NULL, `speed` REAL NOT NULL, `source` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `vertical_accuracy` REAL NOT NULL, `wifi_state` INTEGER NOT NULL, `audio_context` TEXT NOT NULL, `network` TEXT NOT NULL, `tracking_config_version` TEXT NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has 11 columns: accuracy and computed_bias are INTEGER, and the three bias_*
        // and three mag_* values are REAL. All 11 columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MagnetometerData` (`accuracy` INTEGER NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `bias_x` REAL NOT NULL, `bias_y` REAL NOT NULL, `bias_z` REAL NOT NULL, `mag_x` REAL NOT NULL, `mag_y` REAL NOT NULL, `mag_z` REAL NOT NULL, `computed_bias` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This is the smallest table, with four columns. It holds one REAL pressure value per
        // timestamp, plus tracking_state and id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PressureData` (`time_unix_epoch` INTEGER NOT NULL, `pressure` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has seven columns: four REAL quaternion components declared in the order w,
        // x, y, z, plus the timestamp, tracking_state and id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `QuaternionData` (`time_unix_epoch` INTEGER NOT NULL, `q_w` REAL NOT NULL, `q_x` REAL NOT NULL, `q_y` REAL NOT NULL, `q_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // reported_time and time_unix_epoch are two separate NOT NULL INTEGER columns, so every
        // row must carry both timestamps.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SignificantMotionData` (`reported_time` INTEGER NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has nine columns. Its geofence_* columns are NOT NULL, unlike the nullable
        // center and trigger columns in GeofenceData.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StateData` (`battery_level` REAL NOT NULL, `geofence_horizontal_accuracy` REAL NOT NULL, `geofence_latitude` REAL NOT NULL, `geofence_longitude` REAL NOT NULL, `geofence_radius` REAL NOT NULL, `reason` TEXT NOT NULL, `tracking_state` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This table has the same six-column layout as AccelerometerData and GravityData. It is
        // the last table that is created, dropped, validated and cleared.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserAccelerationData` (`time_unix_epoch` INTEGER NOT NULL, `accel_x` REAL NOT NULL, `accel_y` REAL NOT NULL, `accel_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // This bookkeeping table is outside the nineteen data tables. Its id column has no
        // AUTOINCREMENT, and identity_hash may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id combined with INSERT OR REPLACE keeps room_master_table at a single row, so
        // rerunning this statement overwrites the hash rather than adding a second row.
        // dropAllTables and clearAllTables leave this table untouched.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '640f5cf30cf4d935b0c4050ab3ff4843')")
      }

      // This drops the nineteen data tables but not room_master_table, and every stored row is
      // lost. Room follows this with createAllTables during a destructive reset, and that call
      // rewrites the identity row.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `AccelerometerData`")
        db.execSQL("DROP TABLE IF EXISTS `ActivityData`")
        db.execSQL("DROP TABLE IF EXISTS `ClientEventData`")
        db.execSQL("DROP TABLE IF EXISTS `CollectOnlyPeriodData`")
        db.execSQL("DROP TABLE IF EXISTS `BluetoothData`")
        db.execSQL("DROP TABLE IF EXISTS `DeviceContextData`")
        db.execSQL("DROP TABLE IF EXISTS `HeartbeatData`")
        db.execSQL("DROP TABLE IF EXISTS `EventData`")
        db.execSQL("DROP TABLE IF EXISTS `GeofenceData`")
        db.execSQL("DROP TABLE IF EXISTS `GravityData`")
        db.execSQL("DROP TABLE IF EXISTS `GyroscopeData`")
        db.execSQL("DROP TABLE IF EXISTS `InfractionData`")
        db.execSQL("DROP TABLE IF EXISTS `LocationData`")
        db.execSQL("DROP TABLE IF EXISTS `MagnetometerData`")
        db.execSQL("DROP TABLE IF EXISTS `PressureData`")
        db.execSQL("DROP TABLE IF EXISTS `QuaternionData`")
        db.execSQL("DROP TABLE IF EXISTS `SignificantMotionData`")
        db.execSQL("DROP TABLE IF EXISTS `StateData`")
        db.execSQL("DROP TABLE IF EXISTS `UserAccelerationData`")
        // mCallbacks is read once into a local variable. A null list means no callbacks were
        // registered and the loop is skipped. Otherwise each callback's onDestructiveMigration
        // runs in list order, after all the tables are already gone.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables, and only when a new file is created. Each
      // registered callback's onCreate therefore sees every table already in place, and callbacks
      // run in the order they were registered.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      // mDatabase is assigned first so that RoomDatabase operations used while setting up the
      // invalidation tracker and running callbacks reach this connection. The tracker is
      // initialized before any callback's onOpen runs.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      // Before migrations run, this removes the synchronization triggers that Room installs for
      // FTS tables, so that migration statements can alter tables without those triggers firing.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        androidx.room.util.dropFtsSyncTriggers(db)
      }

      // This performs no work after migrations. What the migrations leave behind is therefore
      // judged by onValidateSchema alone.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // This checks the nineteen tables in a fixed order, from AccelerometerData to
      // UserAccelerationData. For each table it builds the expected TableInfo from column maps
      // with no foreign keys or indices, reads the live table with TableInfo.read and compares the
      // two. It returns a failure at the first mismatch, so later tables go unchecked. For
      // example, if HeartbeatData on disk lacked fe_java_sensor_collection, the read would find 38
      // columns against 39 expected, and the error would name HeartbeatData alone.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // The capacity of 6 equals the number of columns put below; it only sizes the map and has
        // no effect on the comparison. In each TableInfo.Column call, the arguments are name,
        // declared type, notNull, primary-key position (0 means the column is not part of the
        // key), default value and origin.
        val _columnsAccelerometerData: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsAccelerometerData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccelerometerData.put("accel_x", TableInfo.Column("accel_x", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccelerometerData.put("accel_y", TableInfo.Column("accel_y", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccelerometerData.put("accel_z", TableInfo.Column("accel_z", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccelerometerData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Primary-key position 1 marks id as the first and only key column. The on-disk table must
        // report the same position, or the comparison fails.
        _columnsAccelerometerData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, so the live table must also have no foreign keys and no indices for
        // the comparison to pass. An index added to the file by hand would make equals return
        // false.
        val _foreignKeysAccelerometerData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesAccelerometerData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoAccelerometerData: TableInfo = TableInfo("AccelerometerData",
            _columnsAccelerometerData, _foreignKeysAccelerometerData, _indicesAccelerometerData)
        // TableInfo.read queries SQLite for the columns, foreign keys and indices that the table
        // actually has. If the table is missing, the result has no columns and therefore cannot
        // equal the expected info.
        val _existingAccelerometerData: TableInfo = TableInfo.read(db, "AccelerometerData")
        // Columns are compared by name through the maps, so declaration order in CREATE TABLE does
        // not matter, but type, nullability and key position do. The first mismatched table ends
        // the method.
        if (!_infoAccelerometerData.equals(_existingAccelerometerData)) {
          // The failure message names the table and its entity class and prints the expected and
          // found TableInfo dumps, which is the quickest way to see which column differs.
          return RoomOpenHelper.ValidationResult(false,
              ("AccelerometerData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData).\n"
                  + " Expected:\n" + _infoAccelerometerData + "\n" + " Found:\n" +
              _existingAccelerometerData))
        }
        // This map has six entries, matching the six columns that createAllTables declares for
        // ActivityData.
        val _columnsActivityData: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsActivityData.put("tracking_config_version", TableInfo.Column("tracking_config_version",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivityData.put("predictions", TableInfo.Column("predictions", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivityData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivityData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivityData.put("battery_level", TableInfo.Column("battery_level", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActivityData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysActivityData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesActivityData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoActivityData: TableInfo = TableInfo("ActivityData", _columnsActivityData,
            _foreignKeysActivityData, _indicesActivityData)
        val _existingActivityData: TableInfo = TableInfo.read(db, "ActivityData")
        if (!_infoActivityData.equals(_existingActivityData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("ActivityData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData).\n"
                  + " Expected:\n" + _infoActivityData + "\n" + " Found:\n" + _existingActivityData))
        }
        // This map has four entries. The entity named in the failure message below is
        // ClientEventData in the collectors.model package.
        val _columnsClientEventData: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsClientEventData.put("event_value", TableInfo.Column("event_value", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClientEventData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClientEventData.put("event_type", TableInfo.Column("event_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClientEventData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysClientEventData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesClientEventData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoClientEventData: TableInfo = TableInfo("ClientEventData",
            _columnsClientEventData, _foreignKeysClientEventData, _indicesClientEventData)
        val _existingClientEventData: TableInfo = TableInfo.read(db, "ClientEventData")
        if (!_infoClientEventData.equals(_existingClientEventData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("ClientEventData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData).\n"
                  + " Expected:\n" + _infoClientEventData + "\n" + " Found:\n" +
              _existingClientEventData))
        }
        // This map has five entries. The entity named in the message comes from the collectonly
        // package rather than collectors.model, unlike the other eighteen tables.
        val _columnsCollectOnlyPeriodData: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsCollectOnlyPeriodData.put("start_time", TableInfo.Column("start_time", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollectOnlyPeriodData.put("encoded_start_time",
            TableInfo.Column("encoded_start_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCollectOnlyPeriodData.put("end_time", TableInfo.Column("end_time", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollectOnlyPeriodData.put("encoded_end_time", TableInfo.Column("encoded_end_time",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollectOnlyPeriodData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCollectOnlyPeriodData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCollectOnlyPeriodData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCollectOnlyPeriodData: TableInfo = TableInfo("CollectOnlyPeriodData",
            _columnsCollectOnlyPeriodData, _foreignKeysCollectOnlyPeriodData,
            _indicesCollectOnlyPeriodData)
        val _existingCollectOnlyPeriodData: TableInfo = TableInfo.read(db, "CollectOnlyPeriodData")
        if (!_infoCollectOnlyPeriodData.equals(_existingCollectOnlyPeriodData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("CollectOnlyPeriodData(com.dratetec.mobilesdk.sensorengine.internal.collectonly.CollectOnlyPeriodData).\n"
                  + " Expected:\n" + _infoCollectOnlyPeriodData + "\n" + " Found:\n" +
              _existingCollectOnlyPeriodData))
        }
        // This map has six entries. Every BluetoothData column is expected to be NOT NULL.
        val _columnsBluetoothData: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsBluetoothData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBluetoothData.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBluetoothData.put("mac_address", TableInfo.Column("mac_address", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBluetoothData.put("user_tag", TableInfo.Column("user_tag", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBluetoothData.put("device_class", TableInfo.Column("device_class", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBluetoothData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBluetoothData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesBluetoothData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoBluetoothData: TableInfo = TableInfo("BluetoothData", _columnsBluetoothData,
            _foreignKeysBluetoothData, _indicesBluetoothData)
        val _existingBluetoothData: TableInfo = TableInfo.read(db, "BluetoothData")
        if (!_infoBluetoothData.equals(_existingBluetoothData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("BluetoothData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData).\n"
                  + " Expected:\n" + _infoBluetoothData + "\n" + " Found:\n" + _existingBluetoothData))
        }
        // This map has 29 entries. A change to any DeviceContextData column in createAllTables
        // needs the matching change here, or opened files stop validating.
        val _columnsDeviceContextData: HashMap<String, TableInfo.Column> = HashMap(29)
        _columnsDeviceContextData.put("app_version", TableInfo.Column("app_version", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("bar", TableInfo.Column("bar", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("battery_level", TableInfo.Column("battery_level", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("reason", TableInfo.Column("reason", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("powered", TableInfo.Column("powered", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("low_power_mode", TableInfo.Column("low_power_mode", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("app_usage_perm", TableInfo.Column("app_usage_perm", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("activity_perm", TableInfo.Column("activity_perm", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("bluetooth_perm", TableInfo.Column("bluetooth_perm",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("gps_loc", TableInfo.Column("gps_loc", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("user_notify", TableInfo.Column("user_notify", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("phone_call_perm", TableInfo.Column("phone_call_perm",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("sms_perm", TableInfo.Column("sms_perm", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("wifi_loc", TableInfo.Column("wifi_loc", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("push_enabled", TableInfo.Column("push_enabled", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("sdk_version", TableInfo.Column("sdk_version", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("time_zone", TableInfo.Column("time_zone", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("tracking_config_version", TableInfo.Column("tracking_config_version",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("on_phone_features", TableInfo.Column("on_phone_features",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false here because push_id is declared as TEXT without NOT NULL. push_name
        // and push_notification_config_id follow the same rule, while every other column in this
        // map is true.
        _columnsDeviceContextData.put("push_id", TableInfo.Column("push_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("push_name", TableInfo.Column("push_name", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("push_notification_config_id",
            TableInfo.Column("push_notification_config_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("os_version", TableInfo.Column("os_version", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("device_model", TableInfo.Column("device_model", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("device_type", TableInfo.Column("device_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("additional_info", TableInfo.Column("additional_info", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceContextData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDeviceContextData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesDeviceContextData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoDeviceContextData: TableInfo = TableInfo("DeviceContextData",
            _columnsDeviceContextData, _foreignKeysDeviceContextData, _indicesDeviceContextData)
        val _existingDeviceContextData: TableInfo = TableInfo.read(db, "DeviceContextData")
        if (!_infoDeviceContextData.equals(_existingDeviceContextData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("DeviceContextData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData).\n"
                  + " Expected:\n" + _infoDeviceContextData + "\n" + " Found:\n" +
              _existingDeviceContextData))
        }
        // This map has 39 entries, the largest of the nineteen tables. Adding a column to
        // HeartbeatData means adding it both to the CREATE statement and here.
        val _columnsHeartbeatData: HashMap<String, TableInfo.Column> = HashMap(39)
        _columnsHeartbeatData.put("app_version", TableInfo.Column("app_version", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("bar", TableInfo.Column("bar", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("battery_level", TableInfo.Column("battery_level", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("reason", TableInfo.Column("reason", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("powered", TableInfo.Column("powered", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("low_power_mode", TableInfo.Column("low_power_mode", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("app_usage_perm", TableInfo.Column("app_usage_perm", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("activity_perm", TableInfo.Column("activity_perm", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("bluetooth_perm", TableInfo.Column("bluetooth_perm", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("gps_loc", TableInfo.Column("gps_loc", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("user_notify", TableInfo.Column("user_notify", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("phone_call_perm", TableInfo.Column("phone_call_perm", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("sms_perm", TableInfo.Column("sms_perm", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("wifi_loc", TableInfo.Column("wifi_loc", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("push_enabled", TableInfo.Column("push_enabled", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("sdk_version", TableInfo.Column("sdk_version", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("time_zone", TableInfo.Column("time_zone", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("tracking_config_version", TableInfo.Column("tracking_config_version",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("push_id", TableInfo.Column("push_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("push_name", TableInfo.Column("push_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("push_notification_config_id",
            TableInfo.Column("push_notification_config_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("os_version", TableInfo.Column("os_version", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("device_model", TableInfo.Column("device_model", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("device_type", TableInfo.Column("device_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // id is put in the middle of this map, mirroring its 27th position in the CREATE
        // statement. The position has no effect, because the map is keyed by name.
        _columnsHeartbeatData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // This is the first of the twelve columns declared after id, running from
        // gps_crash_enabled to fe_java_sensor_collection. Every one of them is expected to be NOT
        // NULL.
        _columnsHeartbeatData.put("gps_crash_enabled", TableInfo.Column("gps_crash_enabled",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("enhanced_trip_data_enabled",
            TableInfo.Column("enhanced_trip_data_enabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("no_location_data_enabled",
            TableInfo.Column("no_location_data_enabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("hard_brake_alert_enabled",
            TableInfo.Column("hard_brake_alert_enabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("battery_optimization_disabled",
            TableInfo.Column("battery_optimization_disabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("auto_perm_removal", TableInfo.Column("auto_perm_removal",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("sdk_mode", TableInfo.Column("sdk_mode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("standby_state", TableInfo.Column("standby_state", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("location_accuracy", TableInfo.Column("location_accuracy",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("versions", TableInfo.Column("versions", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("pipeline_config", TableInfo.Column("pipeline_config", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartbeatData.put("fe_java_sensor_collection",
            TableInfo.Column("fe_java_sensor_collection", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHeartbeatData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesHeartbeatData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoHeartbeatData: TableInfo = TableInfo("HeartbeatData", _columnsHeartbeatData,
            _foreignKeysHeartbeatData, _indicesHeartbeatData)
        val _existingHeartbeatData: TableInfo = TableInfo.read(db, "HeartbeatData")
        if (!_infoHeartbeatData.equals(_existingHeartbeatData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("HeartbeatData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData).\n"
                  + " Expected:\n" + _infoHeartbeatData + "\n" + " Found:\n" + _existingHeartbeatData))
        }
        // This map has four entries. The key values appears here without quoting, because it is
        // only a map key and not SQL.
        val _columnsEventData: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsEventData.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventData.put("values", TableInfo.Column("values", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEventData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEventData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesEventData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoEventData: TableInfo = TableInfo("EventData", _columnsEventData,
            _foreignKeysEventData, _indicesEventData)
        val _existingEventData: TableInfo = TableInfo.read(db, "EventData")
        if (!_infoEventData.equals(_existingEventData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("EventData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData).\n"
                  + " Expected:\n" + _infoEventData + "\n" + " Found:\n" + _existingEventData))
        }
        // This map has 19 entries, eleven of which carry notNull false.
        val _columnsGeofenceData: HashMap<String, TableInfo.Column> = HashMap(19)
        _columnsGeofenceData.put("geofence_id", TableInfo.Column("geofence_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("radius", TableInfo.Column("radius", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("battery_level", TableInfo.Column("battery_level", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("exit_reason", TableInfo.Column("exit_reason", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // exit_distance is the only nullable column outside the geofence_center_* and
        // geofence_trigger_* groups.
        _columnsGeofenceData.put("exit_distance", TableInfo.Column("exit_distance", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The five geofence_center_* columns are all nullable; latitude, longitude, accuracy and
        // speed are REAL, and source is TEXT.
        _columnsGeofenceData.put("geofence_center_latitude",
            TableInfo.Column("geofence_center_latitude", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("geofence_center_longitude",
            TableInfo.Column("geofence_center_longitude", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("geofence_center_horizontal_accuracy",
            TableInfo.Column("geofence_center_horizontal_accuracy", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("geofence_center_speed", TableInfo.Column("geofence_center_speed",
            "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("geofence_center_source", TableInfo.Column("geofence_center_source",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The five geofence_trigger_* columns mirror the center group and are likewise nullable.
        _columnsGeofenceData.put("geofence_trigger_latitude",
            TableInfo.Column("geofence_trigger_latitude", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("geofence_trigger_longitude",
            TableInfo.Column("geofence_trigger_longitude", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("geofence_trigger_horizontal_accuracy",
            TableInfo.Column("geofence_trigger_horizontal_accuracy", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("geofence_trigger_speed", TableInfo.Column("geofence_trigger_speed",
            "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceData.put("geofence_trigger_source",
            TableInfo.Column("geofence_trigger_source", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGeofenceData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesGeofenceData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoGeofenceData: TableInfo = TableInfo("GeofenceData", _columnsGeofenceData,
            _foreignKeysGeofenceData, _indicesGeofenceData)
        val _existingGeofenceData: TableInfo = TableInfo.read(db, "GeofenceData")
        if (!_infoGeofenceData.equals(_existingGeofenceData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("GeofenceData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData).\n"
                  + " Expected:\n" + _infoGeofenceData + "\n" + " Found:\n" + _existingGeofenceData))
        }
        // This map has six entries with the same column names as AccelerometerData. The comparison
        // still reads the GravityData table separately.
        val _columnsGravityData: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsGravityData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGravityData.put("accel_x", TableInfo.Column("accel_x", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGravityData.put("accel_y", TableInfo.Column("accel_y", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGravityData.put("accel_z", TableInfo.Column("accel_z", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGravityData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGravityData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGravityData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesGravityData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoGravityData: TableInfo = TableInfo("GravityData", _columnsGravityData,
            _foreignKeysGravityData, _indicesGravityData)
        val _existingGravityData: TableInfo = TableInfo.read(db, "GravityData")
        if (!_infoGravityData.equals(_existingGravityData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("GravityData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData).\n"
                  + " Expected:\n" + _infoGravityData + "\n" + " Found:\n" + _existingGravityData))
        }
        // This map has six entries: three REAL gyroscope axes, the timestamp, tracking_state and
        // id.
        val _columnsGyroscopeData: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsGyroscopeData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGyroscopeData.put("gyro_x", TableInfo.Column("gyro_x", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGyroscopeData.put("gyro_y", TableInfo.Column("gyro_y", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGyroscopeData.put("gyro_z", TableInfo.Column("gyro_z", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGyroscopeData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGyroscopeData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGyroscopeData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesGyroscopeData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoGyroscopeData: TableInfo = TableInfo("GyroscopeData", _columnsGyroscopeData,
            _foreignKeysGyroscopeData, _indicesGyroscopeData)
        val _existingGyroscopeData: TableInfo = TableInfo.read(db, "GyroscopeData")
        if (!_infoGyroscopeData.equals(_existingGyroscopeData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("GyroscopeData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData).\n"
                  + " Expected:\n" + _infoGyroscopeData + "\n" + " Found:\n" + _existingGyroscopeData))
        }
        // This map has six entries. value is expected as INTEGER, so a live column declared REAL
        // would fail the comparison.
        val _columnsInfractionData: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsInfractionData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfractionData.put("time_zone", TableInfo.Column("time_zone", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfractionData.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfractionData.put("value", TableInfo.Column("value", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsInfractionData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInfractionData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInfractionData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesInfractionData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoInfractionData: TableInfo = TableInfo("InfractionData", _columnsInfractionData,
            _foreignKeysInfractionData, _indicesInfractionData)
        val _existingInfractionData: TableInfo = TableInfo.read(db, "InfractionData")
        if (!_infoInfractionData.equals(_existingInfractionData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("InfractionData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData).\n"
                  + " Expected:\n" + _infoInfractionData + "\n" + " Found:\n" + _existingInfractionData))
        }
        // This map has 18 entries, every one of them NOT NULL.
        val _columnsLocationData: HashMap<String, TableInfo.Column> = HashMap(18)
        _columnsLocationData.put("altitude", TableInfo.Column("altitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("battery_level", TableInfo.Column("battery_level", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("course", TableInfo.Column("course", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("horizontal_accuracy",
            TableInfo.Column("horizontal_accuracy", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("powered", TableInfo.Column("powered", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("speed", TableInfo.Column("speed", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("source", TableInfo.Column("source", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("time_zone", TableInfo.Column("time_zone", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("vertical_accuracy", TableInfo.Column("vertical_accuracy", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("wifi_state", TableInfo.Column("wifi_state", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("audio_context", TableInfo.Column("audio_context", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("network", TableInfo.Column("network", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("tracking_config_version", TableInfo.Column("tracking_config_version",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocationData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesLocationData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoLocationData: TableInfo = TableInfo("LocationData", _columnsLocationData,
            _foreignKeysLocationData, _indicesLocationData)
        val _existingLocationData: TableInfo = TableInfo.read(db, "LocationData")
        if (!_infoLocationData.equals(_existingLocationData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("LocationData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData).\n"
                  + " Expected:\n" + _infoLocationData + "\n" + " Found:\n" + _existingLocationData))
        }
        // This map has 11 entries. accuracy and computed_bias are the two INTEGER columns apart
        // from the timestamp and id.
        val _columnsMagnetometerData: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsMagnetometerData.put("accuracy", TableInfo.Column("accuracy", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("bias_x", TableInfo.Column("bias_x", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("bias_y", TableInfo.Column("bias_y", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("bias_z", TableInfo.Column("bias_z", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("mag_x", TableInfo.Column("mag_x", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("mag_y", TableInfo.Column("mag_y", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("mag_z", TableInfo.Column("mag_z", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("computed_bias", TableInfo.Column("computed_bias", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMagnetometerData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMagnetometerData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesMagnetometerData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoMagnetometerData: TableInfo = TableInfo("MagnetometerData",
            _columnsMagnetometerData, _foreignKeysMagnetometerData, _indicesMagnetometerData)
        val _existingMagnetometerData: TableInfo = TableInfo.read(db, "MagnetometerData")
        if (!_infoMagnetometerData.equals(_existingMagnetometerData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("MagnetometerData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData).\n"
                  + " Expected:\n" + _infoMagnetometerData + "\n" + " Found:\n" +
              _existingMagnetometerData))
        }
        // This map has four entries, the fewest of any table.
        val _columnsPressureData: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsPressureData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPressureData.put("pressure", TableInfo.Column("pressure", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPressureData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPressureData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPressureData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPressureData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPressureData: TableInfo = TableInfo("PressureData", _columnsPressureData,
            _foreignKeysPressureData, _indicesPressureData)
        val _existingPressureData: TableInfo = TableInfo.read(db, "PressureData")
        if (!_infoPressureData.equals(_existingPressureData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("PressureData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData).\n"
                  + " Expected:\n" + _infoPressureData + "\n" + " Found:\n" + _existingPressureData))
        }
        // This map has seven entries, with the components q_w, q_x, q_y and q_z.
        val _columnsQuaternionData: HashMap<String, TableInfo.Column> = HashMap(7)
        _columnsQuaternionData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuaternionData.put("q_w", TableInfo.Column("q_w", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuaternionData.put("q_x", TableInfo.Column("q_x", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuaternionData.put("q_y", TableInfo.Column("q_y", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuaternionData.put("q_z", TableInfo.Column("q_z", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuaternionData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuaternionData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQuaternionData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesQuaternionData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoQuaternionData: TableInfo = TableInfo("QuaternionData", _columnsQuaternionData,
            _foreignKeysQuaternionData, _indicesQuaternionData)
        val _existingQuaternionData: TableInfo = TableInfo.read(db, "QuaternionData")
        if (!_infoQuaternionData.equals(_existingQuaternionData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("QuaternionData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData).\n"
                  + " Expected:\n" + _infoQuaternionData + "\n" + " Found:\n" + _existingQuaternionData))
        }
        // This map has five entries, and reported_time is checked as a separate column from
        // time_unix_epoch.
        val _columnsSignificantMotionData: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsSignificantMotionData.put("reported_time", TableInfo.Column("reported_time",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSignificantMotionData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSignificantMotionData.put("battery_level", TableInfo.Column("battery_level", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSignificantMotionData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSignificantMotionData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSignificantMotionData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSignificantMotionData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSignificantMotionData: TableInfo = TableInfo("SignificantMotionData",
            _columnsSignificantMotionData, _foreignKeysSignificantMotionData,
            _indicesSignificantMotionData)
        val _existingSignificantMotionData: TableInfo = TableInfo.read(db, "SignificantMotionData")
        if (!_infoSignificantMotionData.equals(_existingSignificantMotionData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("SignificantMotionData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData).\n"
                  + " Expected:\n" + _infoSignificantMotionData + "\n" + " Found:\n" +
              _existingSignificantMotionData))
        }
        // This map has nine entries, and all four geofence_* columns here are expected to be NOT
        // NULL.
        val _columnsStateData: HashMap<String, TableInfo.Column> = HashMap(9)
        _columnsStateData.put("battery_level", TableInfo.Column("battery_level", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStateData.put("geofence_horizontal_accuracy",
            TableInfo.Column("geofence_horizontal_accuracy", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStateData.put("geofence_latitude", TableInfo.Column("geofence_latitude", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStateData.put("geofence_longitude", TableInfo.Column("geofence_longitude", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStateData.put("geofence_radius", TableInfo.Column("geofence_radius", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStateData.put("reason", TableInfo.Column("reason", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStateData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStateData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStateData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStateData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesStateData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoStateData: TableInfo = TableInfo("StateData", _columnsStateData,
            _foreignKeysStateData, _indicesStateData)
        val _existingStateData: TableInfo = TableInfo.read(db, "StateData")
        if (!_infoStateData.equals(_existingStateData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("StateData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData).\n"
                  + " Expected:\n" + _infoStateData + "\n" + " Found:\n" + _existingStateData))
        }
        // This map has six entries. UserAccelerationData is the last table checked, so its
        // mismatch is reported only when the other eighteen tables all matched.
        val _columnsUserAccelerationData: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsUserAccelerationData.put("time_unix_epoch", TableInfo.Column("time_unix_epoch",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAccelerationData.put("accel_x", TableInfo.Column("accel_x", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAccelerationData.put("accel_y", TableInfo.Column("accel_y", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAccelerationData.put("accel_z", TableInfo.Column("accel_z", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAccelerationData.put("tracking_state", TableInfo.Column("tracking_state", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAccelerationData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserAccelerationData: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesUserAccelerationData: HashSet<TableInfo.Index> = HashSet(0)
        val _infoUserAccelerationData: TableInfo = TableInfo("UserAccelerationData",
            _columnsUserAccelerationData, _foreignKeysUserAccelerationData,
            _indicesUserAccelerationData)
        val _existingUserAccelerationData: TableInfo = TableInfo.read(db, "UserAccelerationData")
        if (!_infoUserAccelerationData.equals(_existingUserAccelerationData)) {
          return RoomOpenHelper.ValidationResult(false,
              ("UserAccelerationData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData).\n"
                  + " Expected:\n" + _infoUserAccelerationData + "\n" + " Found:\n" +
              _existingUserAccelerationData))
        }
        // This is reached only when all nineteen tables matched. A null message signals success.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "640f5cf30cf4d935b0c4050ab3ff4843", "5bda8c4d9ea0e318fb6cd26ca494f915")
    // The configuration carries the context, the file name from the builder and the callback built
    // above. With Room, a null name gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build()
    // The factory comes from the configuration, so the builder decides which SQLite implementation
    // backs the helper. The helper it creates is returned without being opened.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The tracker watches exactly the nineteen listed tables, so a write to any of them can notify
   * observers registered through Room. A table not named here would never trigger those observers.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // This map is empty because no table is an FTS table, so no shadow tables need mapping.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    // This map is empty because the database declares no views.
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // The names are given in the same order used by createAllTables, dropAllTables and
    // clearAllTables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AccelerometerData",
        "ActivityData", "ClientEventData", "CollectOnlyPeriodData", "BluetoothData",
        "DeviceContextData", "HeartbeatData", "EventData", "GeofenceData", "GravityData",
        "GyroscopeData", "InfractionData", "LocationData", "MagnetometerData", "PressureData",
        "QuaternionData", "SignificantMotionData", "StateData", "UserAccelerationData")
  }

  /**
   * This removes every row from the nineteen tables while keeping the tables and
   * room_master_table. The deletes happen in one transaction, after which the file is checkpointed
   * and compacted.
   */
  public override fun clearAllTables() {
    // This throws when called on the main thread unless the builder allowed main-thread queries,
    // because deleting and vacuuming can take a long time.
    super.assertNotMainThread()
    // Getting the writable database opens the file if it is not already open, which runs the
    // helper's create, migrate and validate hooks before any DELETE executes.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Beginning the transaction through RoomDatabase rather than directly on _db lets Room do
      // its own work around the transaction, such as invalidation tracking.
      super.beginTransaction()
      // A DELETE with no WHERE clause removes every row but does not reset the AUTOINCREMENT
      // counter. If PressureData held ids 1 to 500, the next insert after clearing gets id 501.
      _db.execSQL("DELETE FROM `AccelerometerData`")
      _db.execSQL("DELETE FROM `ActivityData`")
      _db.execSQL("DELETE FROM `ClientEventData`")
      _db.execSQL("DELETE FROM `CollectOnlyPeriodData`")
      _db.execSQL("DELETE FROM `BluetoothData`")
      _db.execSQL("DELETE FROM `DeviceContextData`")
      _db.execSQL("DELETE FROM `HeartbeatData`")
      _db.execSQL("DELETE FROM `EventData`")
      _db.execSQL("DELETE FROM `GeofenceData`")
      _db.execSQL("DELETE FROM `GravityData`")
      _db.execSQL("DELETE FROM `GyroscopeData`")
      _db.execSQL("DELETE FROM `InfractionData`")
      _db.execSQL("DELETE FROM `LocationData`")
      _db.execSQL("DELETE FROM `MagnetometerData`")
      _db.execSQL("DELETE FROM `PressureData`")
      _db.execSQL("DELETE FROM `QuaternionData`")
      _db.execSQL("DELETE FROM `SignificantMotionData`")
      _db.execSQL("DELETE FROM `StateData`")
      _db.execSQL("DELETE FROM `UserAccelerationData`")
      // If any DELETE throws, this line is skipped and endTransaction rolls back every delete, so
      // the tables are cleared either all together or not at all.
      super.setTransactionSuccessful()
    } finally {
      // endTransaction commits when the transaction was marked successful and rolls back
      // otherwise. Because it sits in finally, it also runs when a DELETE fails.
      super.endTransaction()
      // Checkpoint the write-ahead log, then reclaim file space unless a transaction is still open
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction. If the caller holds an outer transaction, the
      // endTransaction above closed only the inner level, so the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Every one of the nineteen keys maps to an empty list, so none of these classes requires a type
   * converter. Room checks the converters a builder supplies against this map.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(AccelerometerListener::class.java, emptyList())
    _typeConvertersMap.put(ActivityRecognitionSource::class.java, emptyList())
    _typeConvertersMap.put(BluetoothDao::class.java, emptyList())
    _typeConvertersMap.put(ClientEventListener::class.java, emptyList())
    _typeConvertersMap.put(ServiceNotificationManager::class.java, emptyList())
    _typeConvertersMap.put(DeviceContextDao::class.java, emptyList())
    _typeConvertersMap.put(HeartbeatDao::class.java, emptyList())
    _typeConvertersMap.put(EventDataDao::class.java, emptyList())
    _typeConvertersMap.put(GeofenceSource2::class.java, emptyList())
    _typeConvertersMap.put(GravityDataDao::class.java, emptyList())
    _typeConvertersMap.put(GyroscopeSource::class.java, emptyList())
    _typeConvertersMap.put(LocationDao::class.java, emptyList())
    _typeConvertersMap.put(MagnetometerSource::class.java, emptyList())
    _typeConvertersMap.put(InfractionDao::class.java, emptyList())
    _typeConvertersMap.put(PressureListener::class.java, emptyList())
    _typeConvertersMap.put(QuaternionDataSink::class.java, emptyList())
    _typeConvertersMap.put(SignificantMotionListener::class.java, emptyList())
    _typeConvertersMap.put(StateDataRepository::class.java, emptyList())
    _typeConvertersMap.put(UserAccelerationDao2::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * The empty set means this database requires no AutoMigrationSpec classes.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _specsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _specsSet
  }

  /**
   * The returned list is empty, so no automatic migrations exist, and version upgrades depend on
   * migrations passed through the builder or on destructive fallback.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _migrations: MutableList<Migration> = mutableListOf()
    return _migrations
  }

  /**
   * This reads the lazy holder. The first call constructs the DAO with this database, and later
   * calls return the same object.
   */
  public override fun accelerometerDao(): AccelerometerDao = _accelerometerDao.value

  public override fun activityDao(): ActivityDao = _activityDao.value

  public override fun bluetoothDataDao(): BluetoothDataDao = _bluetoothDataDao.value

  public override fun clientEventDao(): ClientEventDao = _clientEventDao.value

  public override fun trackingDao(): TrackingDao = _trackingDao.value

  /**
   * The declared return type is DeviceContextDao2, which matches the field, not the
   * DeviceContextDao class listed in the converter map.
   */
  public override fun deviceContextDao(): DeviceContextDao2 = _deviceContextDao2.value

  /**
   * This returns the single HeartbeatDao2 built on first use.
   */
  public override fun heartbeatDao(): HeartbeatDao2 = _heartbeatDao2.value

  public override fun eventDao(): EventDao = _eventDao.value

  public override fun geofenceDao(): GeofenceDao = _geofenceDao.value

  public override fun gravityDao(): GravityDao = _gravityDao.value

  public override fun gyroscopeDao(): GyroscopeDao = _gyroscopeDao.value

  /**
   * This returns LocationDao2, the same type the field holds.
   */
  public override fun locationDao(): LocationDao2 = _locationDao2.value

  public override fun magnetometerDao(): MagnetometerDao = _magnetometerDao.value

  /**
   * This returns InfractionDao2, built on first use and then reused.
   */
  public override fun infractionDao(): InfractionDao2 = _infractionDao2.value

  public override fun pressureDao(): PressureDao = _pressureDao.value

  public override fun quaternionDataDao(): QuaternionDataDao = _quaternionDataDao.value

  public override fun significantMotionDao(): SignificantMotionDao = _significantMotionDao.value

  public override fun stateDataDao(): StateDataDao = _stateDataDao.value

  /**
   * This returns the DAO for the last accessor in the class, with the same lazy, once-per-instance
   * construction as every other accessor here.
   */
  public override fun userAccelerationDao(): UserAccelerationDao = _userAccelerationDao.value
}
