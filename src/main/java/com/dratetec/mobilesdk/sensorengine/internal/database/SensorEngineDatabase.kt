/*
 * Declares the Room database that exposes one DAO per sensor or event table, and sends range reads
 * and deletes to the right DAO by table name. getDataDao turns a table-name string into a DAO, and
 * deleteRange and getRange both go through it. When no DAO matches, the delete logs a warning and
 * the read returns an empty list. A companion field holds a shared instance that other code sets
 * and reads.
 */
package com.dratetec.mobilesdk.sensorengine.internal.database

import app.sensor.AccelerometerDao
import app.sensor.ActivityDao
import app.sensor.BaseDao
import app.sensor.BluetoothDataDao
import app.sensor.ClientEventDao
import app.sensor.DeviceContextDao2
import app.sensor.EventDao
import app.sensor.GeofenceDao
import app.sensor.GravityDao
import app.sensor.GyroscopeDao
import app.sensor.HeartbeatDao2
import app.sensor.InfractionDao2
import app.sensor.LocationDao2
import app.sensor.LogDispatcher
import app.sensor.MagnetometerDao
import app.sensor.PressureDao
import app.sensor.QuaternionDataDao
import app.sensor.SignificantMotionDao
import app.sensor.StateDataDao
import app.sensor.TrackingDao
import app.sensor.UserAccelerationDao
import androidx.room.RoomDatabase
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * Room generates the code behind each abstract DAO accessor, which is why this class and its
 * accessors stay abstract.
 */
abstract class SensorEngineDatabase : RoomDatabase() {
  abstract fun stateDataDao(): StateDataDao
  abstract fun locationDao(): LocationDao2
  abstract fun infractionDao(): InfractionDao2
  abstract fun heartbeatDao(): HeartbeatDao2
  abstract fun activityDao(): ActivityDao
  abstract fun pressureDao(): PressureDao
  abstract fun magnetometerDao(): MagnetometerDao
  abstract fun gyroscopeDao(): GyroscopeDao
  abstract fun gravityDao(): GravityDao
  abstract fun userAccelerationDao(): UserAccelerationDao
  abstract fun clientEventDao(): ClientEventDao
  abstract fun significantMotionDao(): SignificantMotionDao
  abstract fun deviceContextDao(): DeviceContextDao2
  abstract fun quaternionDataDao(): QuaternionDataDao
  abstract fun bluetoothDataDao(): BluetoothDataDao
  abstract fun geofenceDao(): GeofenceDao
  abstract fun trackingDao(): TrackingDao
  abstract fun accelerometerDao(): AccelerometerDao
  abstract fun eventDao(): EventDao

  /**
   * Maps a table name to its DAO. Any name not listed, including any name for trackingDao, gives
   * null. Callers must handle null rather than expect an exception.
   */
  fun getDataDao(tableName: String): BaseDao<out BaseData>? {
    // Keys are exact, case-sensitive strings: "LocationData" gives locationDao(), while
    // "locationdata" falls to the else branch and gives null.
    return when (tableName) {
      "StateData" -> stateDataDao()
      "AccelerometerData" -> accelerometerDao()
      "InfractionData" -> infractionDao()
      "LocationData" -> locationDao()
      "HeartbeatData" -> heartbeatDao()
      "ActivityData" -> activityDao()
      "PressureData" -> pressureDao()
      "MagnetometerData" -> magnetometerDao()
      "GyroscopeData" -> gyroscopeDao()
      "GravityData" -> gravityDao()
      "UserAccelerationData" -> userAccelerationDao()
      "ClientEventData" -> clientEventDao()
      "SignificantMotionData" -> significantMotionDao()
      "DeviceContextData" -> deviceContextDao()
      "QuaternionData" -> quaternionDataDao()
      "BluetoothData" -> bluetoothDataDao()
      "GeofenceData" -> geofenceDao()
      "EventData" -> eventDao()
      else -> null
    }
  }

  suspend fun deleteRange(tableName: String, minId: Long, maxId: Long) {

    // An unmatched name such as "TrackingData" makes the safe call yield null. No delete runs, and
    // a warning tagged with the table name as data_type is logged instead.
    getDataDao(tableName)?.deleteByIdRange(minId, maxId)
      ?: LogDispatcher.logWarning(
        javaClass.simpleName,
        "Database delete failure",
        hashMapOf("data_type" to tableName),
        null
      )
  }

  suspend fun getRange(tableName: String, minId: Long, maxId: Long): List<BaseData> {
    // An unmatched name gives an empty list, the same result as a range with no rows, so callers
    // cannot tell the two cases apart.
    return getDataDao(tableName)?.selectIdRange(minId, maxId) ?: emptyList()
  }

  companion object {

    /**
     * Nullable and writable within the module; it stays null until assigned, so every reader must
     * check it.
     */
    internal var instance: SensorEngineDatabase? = null
  }
}
