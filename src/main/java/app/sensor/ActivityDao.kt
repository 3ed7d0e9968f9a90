/*
 * Stores and reads activity recognition records in the ActivityData table through Room. Inserts
 * run on the caller's thread inside one transaction. Reads and range deletes are suspending calls
 * handed to CoroutinesRoom: deletes run in a write transaction, and reads carry a cancellation
 * signal. The insertion adapter maps each record onto six columns and stores predictions as Gson
 * JSON.
 */
package app.sensor

import android.os.CancellationSignal

import androidx.room.RoomDatabase

import com.dratetec.mobilesdk.sensorengine.internal.GsonHolder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData

class ActivityDao(@JvmField val database: RoomDatabase) : ActivityRecognitionSource {
    val __converters = GsonHolder

    /**
     * Binds one ActivityRecognitionData for each execution. INSERT OR REPLACE overwrites a row
     * with the same id instead of failing. Passing any other type fails the cast in bind with a
     * ClassCastException.
     */
    val __insertAdapterOfActivityRecognitionData =
        object : androidx.room.EntityInsertionAdapter<Any?>(database) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `ActivityData` (`tracking_config_version`,`predictions`,`time_unix_epoch`,`tracking_state`,`battery_level`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"

            override fun bind(
                statement: androidx.sqlite.db.SupportSQLiteStatement,
                value: Any?,
            ) {
                val entity = value as ActivityRecognitionData
                if (entity.version == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.version)
                }
                // Predictions are stored as JSON text. If the value is null, Gson writes the text
                // null, not SQL NULL.
                val _tmp = GsonHolder.gson.value.toJson(entity.predictions)
                statement.bindString(2, _tmp)
                statement.bindLong(3, entity.timestampSeconds)
                if (entity.trackingState == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.trackingState)
                }
                statement.bindDouble(5, entity.batteryLevel.toDouble())
                // Because of the nullif placeholder, an id of 0 is stored as NULL and SQLite
                // assigns a new id. An id of 42 replaces any existing row 42.
                statement.bindLong(6, entity.id)
            }
        }

    @JvmField val deleteIdRangeStatement = ActivityDeleteIdRangeStatement(database)

    @JvmField val deleteTimeRangeStatement = ActivityDeleteTimeRangeStatement(database)

    /**
     * Blocking insert that is refused inside a suspending Room transaction. If any record throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
     * call commits nothing.
     */
    fun insertActivities(vararg activities: ActivityRecognitionData): Unit =
        run {
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                __insertAdapterOfActivityRecognitionData.insert(activities)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }

    override suspend fun deleteByIdRange(
        startId: Long,
        endId: Long,
    ) {
        // Room runs the callable with the transaction flag set, so the delete commits or rolls
        // back as a unit.
        androidx.room.CoroutinesRoom.execute(database, true, DeleteCallable(this, startId, endId, 1))
    }

    override suspend fun deleteByTimeRange(
        fromTimestamp: Long,
        toTimestamp: Long,
    ) {
        androidx.room.CoroutinesRoom.execute(database, true, DeleteByRangeCallable(this, fromTimestamp, toTimestamp, 1))
    }

    override suspend fun selectMinId(): Long? {
        // MIN or MAX over an empty table yields SQL NULL, so the result is nullable.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM ActivityData", 0)
        val signal = CancellationSignal()
        return androidx.room.CoroutinesRoom.execute(database, false, signal, TimestampQuery(this, query, 3)) as Long?
    }

    override suspend fun selectMaxId(): Long? {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM ActivityData", 0)
        val signal = CancellationSignal()
        return androidx.room.CoroutinesRoom.execute(database, false, signal, SensorRecordQueryCallable(this, query, 3)) as Long?
    }

    override suspend fun selectIdRange(startId: Long, endId: Long): List<ActivityRecognitionData> {
        // BETWEEN includes both ends, so 10 and 12 return ids 10, 11 and 12 in ascending order. A
        // start above the end returns an empty list.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ActivityData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2)
        query.bindLong(1, startId)
        // Binds the upper bound and creates the cancellation signal for the query
        query.bindLong(2, endId)
        val signal = CancellationSignal()
        return androidx.room.CoroutinesRoom.execute(database, false, signal, ActivityRangeCallable(this, query))
    }

    override suspend fun selectMaxIdBefore(timestamp: Long): Long? {
        // The bound is strict, so a row stamped exactly at timestamp is excluded. When no row
        // matches, the query yields SQL NULL.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM ActivityData WHERE time_unix_epoch < ?", 1)
        query.bindLong(1, timestamp)
        val signal = CancellationSignal()
        return androidx.room.CoroutinesRoom.execute(database, false, signal, NullableLongQuery2(this, query, 4)) as Long?
    }
}
