/*
 * Reads and writes the EventData table through Room's low-level API. Inserts store each event's
 * meta as JSON text, and reads parse that text back into a JsonObject. Inserts and deletes each
 * run inside a database transaction, while reads go through CoroutinesRoom without one. The id
 * queries, selectMaxIdBefore included, return values that selectIdRange and deleteByIdRange accept
 * as inclusive bounds.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.JsonObject
import com.dratetec.mobilesdk.sensorengine.internal.GsonHolder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import java.util.concurrent.Callable

class EventDao(@JvmField val database: RoomDatabase) : EventDataDao {
    /**
     * This is the shared Gson holder: bind writes meta and selectIdRange reads it back through the
     * same gson value.
     */
    val jsonConverter = GsonHolder

    /**
     * This is a blocking insert that must not be called inside a suspending Room transaction,
     * which the assert enforces. All events share one transaction, so if any insert throws, none
     * of them are kept.
     */
    fun insertEvents(vararg events: EventData){
        database.assertNotSuspendingTransaction()
        database.beginTransaction()

        try {
            insertAdapter.insert(events)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private val insertAdapter = object : EntityInsertionAdapter<EventData>(database) {
        override fun createQuery(): String {
            // nullif turns an id of 0 into NULL, so an event still at id 0 is inserted without an
            // explicit id. With OR REPLACE, a row whose key conflicts overwrites the stored one.
            return "INSERT OR REPLACE INTO `EventData` (`type`,`values`,`time_unix_epoch`,`id`) VALUES (?,?,?,nullif(?, 0))"
        }

        override fun bind(statement: SupportSQLiteStatement, value: EventData) {
            if (value.type == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, value.type)
            }
            // meta is stored as its Gson JSON text, which is the form selectIdRange parses back.
            val valuesString = jsonConverter.gson.value.toJson(value.meta)
            statement.bindString(2, valuesString)
            statement.bindLong(3, value.timestamp)
            statement.bindLong(4, value.getId())
        }
    }

    /**
     * One compiled statement is shared by all calls, so every acquire must be matched by a release
     * for later calls to reuse it.
     */
    private val deleteByIdStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // BETWEEN includes both ends: start 5 and end 8 delete ids 5 through 8, while a start
            // greater than the end deletes nothing.
            return "DELETE FROM EventData WHERE id BETWEEN ? AND ?"
        }
    }

    /**
     * The delete runs in its own transaction, so a failure rolls it back before the shared
     * statement is released.
     */
    override suspend fun deleteByIdRange(start: Long, end: Long) = CoroutinesRoom.execute(
        database, true,
        @Suppress("ktlint:standard:property-naming")
        object : Callable<Unit> {
            override fun call() {
                val __statement = deleteByIdStatement.acquire()
                __statement.bindLong(1, start)
                __statement.bindLong(2, end)
                try {
                    database.beginTransaction()
                    try {
                        __statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    // The release sits in the outer finally, so the statement goes back even if
                    // the delete throws.
                    deleteByIdStatement.release(__statement)
                }
            }
        },
    )

    private val deleteByTimeStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // As with ids, both timestamp bounds are inclusive, in whatever unit time_unix_epoch
            // holds.
            return "DELETE FROM EventData WHERE time_unix_epoch BETWEEN ? AND ?"
        }
    }

    override suspend fun deleteByTimeRange(start: Long, end: Long) {
        CoroutinesRoom.execute(
            database, true,
            @Suppress("ktlint:standard:property-naming")
            object : Callable<Unit> {
                override fun call() {
                    val __statement = deleteByTimeStatement.acquire()
                    __statement.bindLong(1, start)
                    __statement.bindLong(2, end)
                    try {
                        database.beginTransaction()
                        try {
                            __statement.executeUpdateDelete()
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } finally {
                        deleteByTimeStatement.release(__statement)
                    }
                }
            },
        )
    }

    /**
     * MIN over an empty table still yields one row holding NULL, so the isNull check is what
     * returns null when there are no events.
     */
    override suspend fun selectMinId(): Long? {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM EventData", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            database.query(query).use { cursor ->
                if (cursor.moveToFirst()) {
                    if (cursor.isNull(0)) {
                        null
                    } else {
                        cursor.getLong(0)
                    }
                } else {
                    null
                }
            }
        })
    }

    override suspend fun selectMaxId(): Long? {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM EventData", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            database.query(query).use { cursor ->
                if (cursor.moveToFirst()) {
                    if (cursor.isNull(0)) {
                        null
                    } else {
                        cursor.getLong(0)
                    }
                } else {
                    null
                }
            }
        })
    }

    override suspend fun selectIdRange(start: Long, end: Long): List<EventData> {
        // Both bounds are inclusive, and rows come back sorted by ascending id.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM EventData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2)
        query.bindLong(1, start)
        query.bindLong(2, end)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            database.query(query).use { cursor ->
                val returnable = ArrayList<EventData>(cursor.count)
                // Inside this block, start and end hold the column indexes of type and values, not
                // the id bounds. All four indexes are looked up once, before the row loop.
                val start = cursor.getColumnIndex("type")
                val end = cursor.getColumnIndex("values")
                val timestamp: Int = cursor.getColumnIndex("time_unix_epoch")
                val id: Int = cursor.getColumnIndex("id")
                while (cursor.moveToNext()) {
                    val type = cursor.getString(start)
                    val valuesStr: String? = cursor.getString(end)
                    // A NULL values column yields a null string, and Gson turns that into a null
                    // JsonObject.
                    val valuesJson = jsonConverter.gson.value.fromJson(valuesStr, JsonObject::class.java)
                    val timeUnixEpoch = cursor.getLong(timestamp)
                    val rowId = cursor.getLong(id)
                    val data = EventData(type, valuesJson, timeUnixEpoch).apply { setId(rowId) }
                    returnable.add(data)
                }
                returnable
            }
        })
    }
    
    /**
     * Returns the largest id among events strictly earlier than time, or null if there are none.
     * Example: ids 1, 2, 3 at times 100, 200, 300 with time 300 give 2, while time 100 gives null.
     */
    override suspend fun selectMaxIdBefore(time: Long): Long? {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM EventData WHERE time_unix_epoch < ?", 1)
        query.bindLong(1, time)

        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            database.query(query).use { cursor ->
                if (cursor.moveToFirst()) {
                    if (cursor.isNull(0)) {
                        null
                    } else {
                        cursor.getLong(0)
                    }
                } else {
                    null
                }
            }
        })
    }
}
