/*
 * Performs one Room operation chosen by queryType, with argument typed to match. Value 0 inserts a
 * list of heartbeat records inside a transaction and returns Unit; 2 and 3 return the first column
 * of the first row as a Long or null; 1, 4 and any other value map every row to GeofenceData,
 * QuaternionData or GravityData lists. For the query branches, use closes the cursor and an outer
 * finally then releases the RoomSQLiteQuery, so the query must not be reused after call().
 */
package app.sensor

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceLocation
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import java.util.concurrent.Callable

/**
 * argument must be a list for queryType 0 and a RoomSQLiteQuery for every other value, and
 * database must be the matching DAO type; a mismatch throws ClassCastException in call().
 */
class SensorRecordQueryCallable(val database: BaseDao<*>, val argument: Any?, val queryType: Int): Callable<Any?> {
    override fun call(): Any? = when (queryType) {
        0 -> {
            // The cast to List<Nothing> is unchecked, so element types are not verified here; they
            // reach the insert adapter as given.
            val assignedArgument = argument as List<Nothing>

            val roomDb = (database as HeartbeatDao2).database
            // All rows are inserted in one transaction: if the insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row, so none
            // are stored.
            roomDb.beginTransaction()
            try {
                (database as HeartbeatDao2).__insertAdapterOfHeartbeatData.insert(assignedArgument)
                (database as HeartbeatDao2).database.setTransactionSuccessful()
                Unit
            } finally {
                // endTransaction must run on every path to close the transaction; it commits only
                // when the transaction was marked successful.
                roomDb.endTransaction()
            }
        }
        // Handle Geofence Queries
        1 -> {
            val assignedArgument = argument as RoomSQLiteQuery
            val roomDb = (database as GeofenceDao).database
            // false tells Room not to copy the cursor into memory, and null means no cancellation
            // signal.
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)
            try {
                // The value of use becomes the branch result, and the cursor is closed before the
                // finally below releases the query, including when mapping throws.
                resultCursor.use { cursor -> // Ensure cursor is closed automatically
                    val columnGeofenceId = getColumnIndexOrThrow(cursor, "geofence_id")
                    // Every column is looked up once up front; any missing column throws
                    // IllegalArgumentException before rows are read.
                    val columnRadius = getColumnIndexOrThrow(cursor, "radius")
                    val columnTime = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val columnBattery = getColumnIndexOrThrow(cursor, "battery_level")
                    val columnExitReason = getColumnIndexOrThrow(cursor, "exit_reason")
                    val columnExitDist = getColumnIndexOrThrow(cursor, "exit_distance")
                    val columnTrackState = getColumnIndexOrThrow(cursor, "tracking_state")
                    val columnType = getColumnIndexOrThrow(cursor, "type")
                    val columnId = getColumnIndexOrThrow(cursor, "id")
                    val columnCenterLat = getColumnIndexOrThrow(cursor, "geofence_center_latitude")
                    val columnCenterLon = getColumnIndexOrThrow(cursor, "geofence_center_longitude")
                    val columnCenterHAcc = getColumnIndexOrThrow(cursor, "geofence_center_horizontal_accuracy")
                    val columnCenterSpeed = getColumnIndexOrThrow(cursor, "geofence_center_speed")
                    val columnCenterSrc = getColumnIndexOrThrow(cursor, "geofence_center_source")
                    val columnTriggerLat = getColumnIndexOrThrow(cursor, "geofence_trigger_latitude")
                    val columnTriggerLon = getColumnIndexOrThrow(cursor, "geofence_trigger_longitude")
                    val columnTriggerHAcc = getColumnIndexOrThrow(cursor, "geofence_trigger_horizontal_accuracy")
                    val columnTriggerSpeed = getColumnIndexOrThrow(cursor, "geofence_trigger_speed")
                    val columnTriggerSrc = getColumnIndexOrThrow(cursor, "geofence_trigger_source")
                    // Capacity is sized to the row count so the list does not grow while filling.
                    val dataList = ArrayList<GeofenceData>(cursor.count)
                    // Each location is null only when all five of its columns are NULL; if any of
                    // them is set, a GeofenceLocation is built, and a NULL source column then
                    // throws NullPointerException through !!. For example, a row with every center
                    // column NULL and all trigger columns filled gets a null center and a full
                    // trigger location. distance stays nullable, and filterEngineTimestamp is
                    // always 0L on read.
                    while (cursor.moveToNext()) {
                        // Map fields including nullable ones from cursor
                        val data = GeofenceData(
                            geofenceId = cursor.getString(columnGeofenceId),
                            geofenceRadius = cursor.getFloat(columnRadius),
                            geofenceCenterLocation = if (cursor.isNull(columnCenterLat) && cursor.isNull(columnCenterLon) && cursor.isNull(columnCenterHAcc) && cursor.isNull(columnCenterSpeed) && cursor.isNull(columnCenterSrc)) null else GeofenceLocation(
                                cursor.getDouble(columnCenterLat),
                                cursor.getDouble(columnCenterLon),
                                cursor.getFloat(columnCenterHAcc),
                                cursor.getFloat(columnCenterSpeed),
                                (if (cursor.isNull(columnCenterSrc)) null else cursor.getString(
                                    columnCenterSrc
                                ))!!
                            ),
                            geofenceTriggerLocation = if (cursor.isNull(columnTriggerLat) && cursor.isNull(columnTriggerLon) && cursor.isNull(columnTriggerHAcc) && cursor.isNull(columnTriggerSpeed) && cursor.isNull(columnTriggerSrc)) null else GeofenceLocation(
                                cursor.getDouble(
                                    columnTriggerLat
                                ),
                                cursor.getDouble(columnTriggerLon),
                                cursor.getFloat(columnTriggerHAcc),
                                cursor.getFloat(columnTriggerSpeed),
                                (if (cursor.isNull(columnTriggerSrc)) null else cursor.getString(
                                    columnTriggerSrc
                                ))!!
                            ),
                            timestamp = cursor.getLong(columnTime),
                            batteryLevel = cursor.getFloat(columnBattery),
                            reason = cursor.getString(columnExitReason),
                            distance = if (cursor.isNull(columnExitDist)) null else cursor.getFloat(
                                columnExitDist
                            ),
                            trackingState = cursor.getString(columnTrackState),
                            dataType = cursor.getString(columnType),
                            filterEngineTimestamp = 0L,
                            id = cursor.getLong(columnId)
                        )
                        dataList.add(data)
                    }
                    // dataList is the lambda result, returned through use as the branch value.
                    dataList
                }
            } finally {
                // The query is released only after use has closed the cursor, on success or
                // failure.
                assignedArgument.release() // Release query back to pool
            }
        }
        // Handle Location Queries
        2 -> {
            val assignedArgument = argument as RoomSQLiteQuery
            val roomDb = (database as LocationDao2).database
            // Single-value read from a LocationDao2: returns the first column of the first row, or
            // null when there is no row or that value is NULL, for example MAX over an empty
            // table.
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)
            try {
                resultCursor.use { cursor -> // Ensure cursor is closed automatically
                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                }
            } finally {
                assignedArgument.release() // Release query back to pool
            }
        }
        // Handle Activity Queries
        3 -> {
            val assignedArgument = argument as RoomSQLiteQuery
            // Same single-value read as queryType 2, through an ActivityDao.
            val roomDb = (database as ActivityDao).database
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)
            try {
                resultCursor.use { cursor -> // Ensure cursor is closed automatically
                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                }
            } finally {
                assignedArgument.release() // Release query back to pool
            }
        }
        // Handle Quaternion Data Queries
        4 -> {
            val assignedArgument = argument as RoomSQLiteQuery
            val roomDb = (database as QuaternionDataDao).database
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)
            try {
                // Rows map to QuaternionData, with q_w, q_x, q_y and q_z filling w, x, y and z.
                resultCursor.use { cursor -> // Ensure cursor is closed automatically
                    val columnTime = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val columnQw = getColumnIndexOrThrow(cursor, "q_w")
                    val columnQx = getColumnIndexOrThrow(cursor, "q_x")
                    val columnQy = getColumnIndexOrThrow(cursor, "q_y")
                    val columnQz = getColumnIndexOrThrow(cursor, "q_z")
                    val columnTrackState = getColumnIndexOrThrow(cursor, "tracking_state")
                    val columnId = getColumnIndexOrThrow(cursor, "id")
                    // Sized to the row count; an empty result returns an empty list.
                    val dataList = ArrayList<QuaternionData>(cursor.count)
                    // A NULL tracking_state throws NullPointerException through !!, which aborts
                    // the whole read; use and the finally still close the cursor and release the
                    // query.
                    while (cursor.moveToNext()) {
                        val data = QuaternionData(
                            timestamp = cursor.getLong(columnTime),
                            w = cursor.getFloat(columnQw),
                            x = cursor.getFloat(columnQx),
                            y = cursor.getFloat(columnQy),
                            z = cursor.getFloat(columnQz),
                            trackingState = (if (cursor.isNull(columnTrackState)) null else cursor.getString(
                                columnTrackState
                            ))!!,
                            id = cursor.getLong(columnId)
                        )
                        dataList.add(data)
                    }
                    dataList
                }
            } finally {
                assignedArgument.release() // Release query back to pool
            }
        }
        // Handle Gravity Data Queries (Default Case)
        else -> {
            // Any queryType other than 0 to 4, negatives included, lands here and needs a
            // GravityDao.
            val assignedArgument = argument as RoomSQLiteQuery
            val roomDb = (database as GravityDao).database
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)
            try {
                resultCursor.use { cursor -> // Ensure cursor is closed automatically
                    val columnTime = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    // accel_x, accel_y and accel_z fill xAccel, yAccel and zAccel of GravityData.
                    val columnAx = getColumnIndexOrThrow(cursor, "accel_x")
                    val columnAy = getColumnIndexOrThrow(cursor, "accel_y")
                    val columnAz = getColumnIndexOrThrow(cursor, "accel_z")
                    val columnTrackState = getColumnIndexOrThrow(cursor, "tracking_state")
                    val columnId = getColumnIndexOrThrow(cursor, "id")
                    val dataList = ArrayList<GravityData>(cursor.count)
                    // Same mapping rule as the quaternion branch: an empty result gives an empty
                    // list, and a NULL tracking_state throws through !!.
                    while (cursor.moveToNext()) {
                        val data = GravityData(
                            timestamp = cursor.getLong(columnTime),
                            xAccel = cursor.getFloat(columnAx),
                            yAccel = cursor.getFloat(columnAy),
                            zAccel = cursor.getFloat(columnAz),
                            trackingState = (if (cursor.isNull(columnTrackState)) null else cursor.getString(
                                columnTrackState
                            ))!!,
                            id = cursor.getLong(columnId)
                        )
                        dataList.add(data)
                    }
                    dataList
                }
            } finally {
                // Released last, after use has closed the cursor.
                assignedArgument.release() // Release query back to pool
            }
        }
    }
}
