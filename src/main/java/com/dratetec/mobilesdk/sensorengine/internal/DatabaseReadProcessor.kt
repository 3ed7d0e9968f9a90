package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.DataRangeLoader
import app.sensor.LogDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange

/**
 * Processor that reads database entries in specific table/time-ranges.
 *
 * @param databaseProvider Provides the database to read from.
 */
class DatabaseReadProcessor(databaseProvider: Supplier<SensorEngineDatabase>) : DataRangeLoader {
  /**
   * The database is fetched on first read, not at construction, so building this processor never
   * touches the provider.
   */
  private val database = lazy {
    databaseProvider.get()
  }

  override suspend fun loadRange(range: TableRange): DataRange? {
    return try {
      DataRange(
        range = range,
        data = database.value.getRange(
          range.tableName,
          range.getRangeStart(),
          range.getRangeEnd()
        ),
        deviceId = range.deviceId,
        driverId = range.driverId
      )
    } catch (exception: Throwable) {
      // Any failure is logged and turns into null
      // rather than propagating.
      LogDispatcher.logWarning(
        javaClass.simpleName,
        "Database read failure",
        hashMapOf(
          "data_type" to range.tableName,
          "data_start" to "${range.getRangeStart()}",
          "data_end" to "${range.getRangeEnd()}"
        ),
        exception
      )
      null
    }
  }
}
