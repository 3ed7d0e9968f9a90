/*
 * Runs one prepared Room query against the database of the DAO passed in, picking the DAO type and
 * the result shape from queryType. Values 0, 2 and 3 return the first column of the first row as a
 * Long, or null; 1 maps every row to GyroscopeData, and any other value maps every row to
 * InfractionData. Every branch closes its cursor and releases the query in a finally block, so the
 * query is spent once call() returns and must not be reused.
 */
package app.sensor

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import java.util.concurrent.Callable

/**
 * database must be the DAO type that queryType selects, otherwise the cast inside call() throws
 * ClassCastException.
 */
class InfractionQueryCallable(val database: BaseDao<*>, val query: RoomSQLiteQuery, val queryType: Int): Callable<Any?> {
    override fun call(): Any? = when (queryType) {
        0 -> {
            val assignedArgument = query
            val roomDb = (database as UserAccelerationDao).database
            // false tells Room not to copy the cursor into memory, and null means no cancellation
            // signal.
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)
            try {
                // An empty result fails moveToFirst, and an aggregate such as MAX over no rows
                // gives one row holding NULL; both cases return null instead of 0.
                if (resultCursor.moveToFirst() && !resultCursor.isNull(0)) {
                    resultCursor.getLong(0)
                } else {
                    null
                }
            } finally {
                resultCursor.close() // Manually close cursor
                assignedArgument.release() // Release query back to pool
            }
        }
        1 -> {
            val assignedArgument = query
            val roomDb = (database as GyroscopeDao).database
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)

            // Perform mapping within the try block
            try {
                // Column lookups run before any row is read; a missing column throws
                // IllegalArgumentException, and the finally block still closes the cursor and
                // releases the query.
                val columnTime = getColumnIndexOrThrow(resultCursor, "time_unix_epoch")
                val columnGx = getColumnIndexOrThrow(resultCursor, "gyro_x")
                val columnGy = getColumnIndexOrThrow(resultCursor, "gyro_y")
                val columnGz = getColumnIndexOrThrow(resultCursor, "gyro_z")
                val columnTrackState = getColumnIndexOrThrow(resultCursor, "tracking_state")
                val columnId = getColumnIndexOrThrow(resultCursor, "id")

                val dataList = ArrayList<GyroscopeData>(resultCursor.count)
                // The cursor starts before the first row, so moveToNext visits every row, and an
                // empty result gives an empty list.
                while (resultCursor.moveToNext()) {
                    // A NULL tracking_state makes the !! throw NullPointerException, which aborts
                    // the whole call rather than skipping the row.
                    val data = GyroscopeData(
                        timestamp = resultCursor.getLong(columnTime),
                        xGyroscope = resultCursor.getFloat(columnGx),
                        yGyroscope = resultCursor.getFloat(columnGy),
                        zGyroscope = resultCursor.getFloat(columnGz),
                        trackingState = (if (resultCursor.isNull(columnTrackState)) null else resultCursor.getString(columnTrackState))!!,
                        id = resultCursor.getLong(columnId)
                    )
                    dataList.add(data)
                }
                dataList // Return the populated list
            } finally {
                // Ensure resources are released even if mapping fails
                resultCursor.close() // Manually close cursor
                assignedArgument.release() // Release query back to pool
            }
        }
        // Handle Accelerometer Queries
        2 -> {
            val assignedArgument = query
            // Same single-value read as queryType 0, but the database comes from an
            // AccelerometerDao.
            val roomDb = (database as AccelerometerDao).database
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)
            try {
                if (resultCursor.moveToFirst() && !resultCursor.isNull(0)) {
                    resultCursor.getLong(0)
                } else {
                    null
                }
            } finally {
                resultCursor.close() // Manually close cursor
                assignedArgument.release() // Release query back to pool
            }
        }
        // Handle Magnetometer Queries
        3 -> {
            val assignedArgument = query
            // Same single-value read again, here through a MagnetometerDao.
            val roomDb = (database as MagnetometerDao).database
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)
            try {
                if (resultCursor.moveToFirst() && !resultCursor.isNull(0)) {
                    resultCursor.getLong(0)
                } else {
                    null
                }
            } finally {
                resultCursor.close()
                assignedArgument.release()
            }
        }
        // Handle InfractionData Queries
        else -> {
            val assignedArgument = query
            // Any queryType outside 0 to 3, negatives included, lands here and needs an
            // InfractionDao2.
            val roomDb = (database as InfractionDao2).database
            val resultCursor = androidx.room.util.query(roomDb, assignedArgument, false, null)

            // Perform mapping within the try block
            try {
                val columnTime = getColumnIndexOrThrow(resultCursor, "time_unix_epoch")
                val columnTz = getColumnIndexOrThrow(resultCursor, "time_zone")
                val columnType = getColumnIndexOrThrow(resultCursor, "type")
                val columnValue = getColumnIndexOrThrow(resultCursor, "value")
                val columnTrackState = getColumnIndexOrThrow(resultCursor, "tracking_state")
                val columnId = getColumnIndexOrThrow(resultCursor, "id")

                val dataList = ArrayList<InfractionData>(resultCursor.count)
                while (resultCursor.moveToNext()) {
                    // Create InfractionData instance
                    val data = InfractionData(
                        timestamp = resultCursor.getLong(columnTime),
                        timeZone = resultCursor.getInt(columnTz),
                        type = resultCursor.getString(columnType),
                        value = resultCursor.getInt(columnValue),
                    )
                    // Set nullable or other fields after creation
                    data.trackingState = (if (resultCursor.isNull(columnTrackState)) null else resultCursor.getString(columnTrackState))!!
                    // trackingState and id are set after construction because the InfractionData
                    // constructor call here takes only timestamp, time zone, type and value; the
                    // same !! rule on a NULL tracking_state applies.
                    data.id = resultCursor.getLong(columnId)

                    dataList.add(data)
                }
                dataList // Return the populated list
            } finally {
                // Ensure resources are released even if mapping fails
                resultCursor.close() // Manually close cursor
                assignedArgument.release() // Release query back to pool
            }
        }
    }
}
