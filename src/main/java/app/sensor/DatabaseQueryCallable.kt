/*
 * Executes one prepared Room query against the DAO's database and turns the cursor into a result.
 * Ids 0 and 1 map every row into a list of model objects, while ids 2 to 4 and the default read a
 * single nullable Long. The query object is released after the run, so a caller must not call the
 * same instance twice.
 */
package app.sensor

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import java.util.concurrent.Callable

/**
 * Runs one of several DAO queries, selected by the query id, maps the rows
 * and then closes the cursor and releases the query.
 */
internal class DatabaseQueryCallable(
    private val source: BaseDao<*>,
    private val database: androidx.room.RoomSQLiteQuery,
    private val queryId: Int
) : Callable<Any?> {

    /**
     * Every branch closes its cursor and calls database.release() in finally, so this runs even when
     * mapping throws or returns early.
     */
    override fun call(): Any? {
        // If the source's type does not match the id, the cast fails before any cursor is opened.
        return when (queryId) {
            0 -> {
                val dao: SignificantMotionDao = source as SignificantMotionDao
                // Runs the query with no cursor copying and no cancellation signal, so the live
                // cursor is mapped directly.
                val cursor = androidx.room.util.query(dao.database, database, false, null)
                try {
                    // Column positions are looked up by name once, before the loop. A missing
                    // column throws IllegalArgumentException.
                    val date: Int = getColumnIndexOrThrow(cursor, "reported_time")
                    val str: Int = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val reply: Int = getColumnIndexOrThrow(cursor, "battery_level")
                    val num: Int = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIndex: Int = getColumnIndexOrThrow(cursor, "id")
                    // Presized to the row count, so an empty result yields an empty list, not
                    // null.
                    val data = ArrayList<SignificantMotionData>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        // The fifth argument is a fixed 0 and the sixth carries the row id.
                        // tracking_state is read as text and battery_level as a float.
                        val motionData = SignificantMotionData(
                            cursor.getLong(date),
                            cursor.getLong(str),
                            cursor.getFloat(reply),
                            cursor.getString(num),
                            0,
                            cursor.getLong(idIndex)
                        )
                        data.add(motionData)
                    }
                    return data
                } finally {
                    cursor.close()
                    database.release()
                }
            }
            1 -> {
                val dao: ClientEventDao = source as ClientEventDao
                val cursor = androidx.room.util.query(dao.database, database, false, null)
                try {
                    val eventValueIndex = getColumnIndexOrThrow(cursor, "event_value")
                    val timeIndex = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val eventTypeIndex = getColumnIndexOrThrow(cursor, "event_type")
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val data2 = ArrayList<ClientEventData>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        // The fourth slot is 0 for rows read back, whereas ClientEventFactory2
                        // supplies an elapsed-millis value there.
                        val eventData = ClientEventData(
                            cursor.getString(eventValueIndex),
                            cursor.getLong(timeIndex),
                            cursor.getString(eventTypeIndex),
                            0,
                            cursor.getLong(idIndex)
                        )
                        data2.add(eventData)
                    }
                    return data2
                } finally {
                    cursor.close()
                    database.release()
                }
            }
            2 -> {
                val dao: QuaternionDataDao = source as QuaternionDataDao
                val db = androidx.room.util.query(dao.database, database, false, null)
                try {
                    // Reads only column 0 of the first row. No rows, or a SQL NULL in that column,
                    // both give null; otherwise the result is the Long. For example, an aggregate
                    // such as MAX over an empty table returns one row whose value is NULL, so the
                    // result is null.
                    return if (db.moveToFirst() && !db.isNull(0)) db.getLong(0) else null
                } finally {
                    db.close()
                    database.release()
                }
            }
            3 -> {
                val dao = source as GeofenceDao
                val cursor = androidx.room.util.query(dao.database, database, false, null)
                try {
                    return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                } finally {
                    cursor.close()
                    database.release()
                }
            }
            4 -> {
                val dao: StateDataDao = source as StateDataDao
                val cursor = androidx.room.util.query(dao.database, database, false, null)
                try {
                    return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                } finally {
                    cursor.close()
                    database.release()
                }
            }
            else -> {
                // Every id from 5 up is treated as a GravityDao query.
                val dao = source as GravityDao
                val cursor = androidx.room.util.query(dao.database, database, false, null)
                try {
                    return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                } finally {
                    cursor.close()
                    database.release()
                }
            }
        }
    }
}
