/*
 * Room data access object for the GeofenceData table: each suspending method wraps its statement
 * in a task object and hands it to CoroutinesRoom.execute, while insertAll writes synchronously on
 * the caller's thread. Deletes run with the transaction flag set; reads run without it and carry a
 * CancellationSignal so cancelling the coroutine can abort the query. The insert adapter and both
 * delete statements are built once in the constructor against the same database.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData;

public final class GeofenceDao implements GeofenceSource2 {
    public final RoomDatabase database;
    public final GeofenceInsertAdapter insertAdapter;
    public final GeofenceDeleteByIdStatement deleteByIdStatement;
    public final GeofenceDeleteByTimeStatement deleteByTimeStatement;

    public GeofenceDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new GeofenceInsertAdapter(database);
        this.deleteByIdStatement = new GeofenceDeleteByIdStatement(database);
        this.deleteByTimeStatement = new GeofenceDeleteByTimeStatement(database);
    }

    @Override
    public final Object deleteByIdRange(long startId, long endId, Continuation continuation) {
        // true asks CoroutinesRoom to run the task inside a transaction; the result arrives
        // through continuation.
        DeleteStatementTask task = new DeleteStatementTask(this, startId, endId, 0);
        return androidx.room.CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object deleteByTimeRange(
            long startTime,
            long endTime,
            Continuation continuation) {
        DeleteRangeCallable2 task = new DeleteRangeCallable2(this, startTime, endTime, 2);
        return androidx.room.CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object selectMinId(Continuation continuation) {
        // The second argument of acquire is the placeholder count, 0 here; MIN over an empty table
        // yields a single NULL row rather than no row.
        androidx.room.RoomSQLiteQuery statement =
                androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM GeofenceData", 0);
        CancellationSignal signal = new CancellationSignal();
        TimestampQuery query = new TimestampQuery(this, statement, 0);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, query, continuation);
    }

    @Override
    public final Object selectMaxId(Continuation continuation) {
        androidx.room.RoomSQLiteQuery statement =
                androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GeofenceData", 0);
        CancellationSignal signal = new CancellationSignal();
        DatabaseQueryCallable callable = new DatabaseQueryCallable(this, statement, 3);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object selectIdRange(long startId, long endId, Continuation continuation) {
        // Two placeholders bound in order, and BETWEEN includes both ends: startId 5 and endId 7
        // return ids 5, 6 and 7 in ascending order.
        androidx.room.RoomSQLiteQuery statement =
                androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT * FROM GeofenceData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        statement.bindLong(1, startId);
        statement.bindLong(2, endId);
        CancellationSignal signal = new CancellationSignal();
        SensorRecordQueryCallable callable = new SensorRecordQueryCallable(this, statement, 1);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object selectMaxIdBefore(long time, Continuation continuation) {
        // Strict less-than, so a row stamped exactly at time is excluded.
        androidx.room.RoomSQLiteQuery statement =
                androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GeofenceData WHERE time_unix_epoch < ?", 1);
        statement.bindLong(1, time);
        CancellationSignal signal = new CancellationSignal();
        SensorDataQuery query = new SensorDataQuery(this, statement, 1);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, query, continuation);
    }

    public final void insertAll(GeofenceData... geofenceData) {
        RoomDatabase db = this.database;
        // Throws when called from within a suspending Room transaction, since this write blocks
        // the calling thread.
        db.assertNotSuspendingTransaction();
        // One transaction for the whole array, so either every entity is written or, if insert
        // throws, none are.
        db.beginTransaction();
        try {
            insertAdapter.insert(geofenceData);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
