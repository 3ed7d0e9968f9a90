/*
 * Room data access for GravityData: insertAll writes rows, while deletes and reads are wrapped as
 * callables and handed to CoroutinesRoom.execute. The three statement objects are built once per
 * DAO, and the range delete tasks reach back into these fields to acquire them. Each read acquires
 * a fresh RoomSQLiteQuery whose placeholder count must match the bindings made before execution.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;

public final class GravityDao implements GravityDataDao {
    public final RoomDatabase database;
    public final GravityInsertAdapter insertAdapter;
    public final GravityDeleteByIdStatement deleteByIdAdapter;
    public final GravityDeleteByTimeStatement deleteByTimeAdapter;

    public GravityDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new GravityInsertAdapter(database);
        deleteByIdAdapter = new GravityDeleteByIdStatement(database);
        deleteByTimeAdapter = new GravityDeleteByTimeStatement(database);
    }

    @Override
    public final Object deleteByIdRange(long start, long end, Continuation continuation) {
        // Runs DeleteCallable kind 0 in a transaction, which binds start and end into the id
        // BETWEEN statement; start 10 and end 12 remove ids 10, 11 and 12.
        return androidx.room.CoroutinesRoom.execute(database, true, new DeleteCallable(this, start, end, 0), continuation);
    }

    @Override
    public final Object deleteByTimeRange(long start, long end, Continuation continuation) {
        // MultiRangeDeleteTask kind 2 uses deleteByTimeAdapter, so start and end here are
        // time_unix_epoch values, both inclusive.
        return androidx.room.CoroutinesRoom.execute(database, true, new MultiRangeDeleteTask(this, start, end, 2), continuation);
    }

    @Override
    public final Object selectMinId(Continuation continuation) {
        // MIN over an empty table yields one row holding NULL, not an empty result.
        androidx.room.RoomSQLiteQuery __statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM GravityData", 0);
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new SensorDataQuery(this, __statement, 3), continuation);
    }

    @Override
    public final Object selectMaxId(Continuation continuation) {
        androidx.room.RoomSQLiteQuery __statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GravityData", 0);
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new DatabaseQueryCallable(this, __statement, 5), continuation);
    }

    @Override
    public final Object selectIdRange(long start, long end, Continuation continuation) {
        // Both bounds are inclusive, and rows come back in ascending id order.
        androidx.room.RoomSQLiteQuery __statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GravityData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        __statement.bindLong(1, start);
        // The second argument is bound here, next to the cancellation signal.
        __statement.bindLong(2, end);
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new SensorRecordQueryCallable(this, __statement, 5), continuation);
    }

    @Override
    public final Object selectMaxIdBefore(long time, Continuation continuation) {
        androidx.room.RoomSQLiteQuery __statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GravityData WHERE time_unix_epoch < ?", 1);
        __statement.bindLong(1, time);
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new OptionalLongQuery(this, __statement, 1), continuation);
    }

    public final void insertAll(GravityData... data) {
        RoomDatabase __db = database;
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole batch goes in under one transaction, so a failure on any row leaves none
            // of it committed.
            insertAdapter.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
