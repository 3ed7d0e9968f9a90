/*
 * Room data access for the QuaternionData table. Each suspend method wraps its work in a Callable
 * that receives this dao and passes it to CoroutinesRoom.execute. The transaction flag is true for
 * deleteByIdRange, deleteByTimeRange and cleanup, and false for the reads, which also get a
 * CancellationSignal. insertQuaternions is the only blocking method.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;

public final class QuaternionDataDao implements QuaternionDataSink {
    public final RoomDatabase database;
    public final QuaternionDataInsertAdapter insertAdapter;
    public final QuaternionDeleteByIdStatement deleteByIdStatement;
    public final QuaternionDeleteByTimeStatement deleteByTimeStatement;
    public final DeleteByTimeRangeStatement deleteByTimeRangeStatement;

    /**
     * All four helpers are bound to the database passed here.
     */
    public QuaternionDataDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new QuaternionDataInsertAdapter(database);
        this.deleteByIdStatement = new QuaternionDeleteByIdStatement(database);
        this.deleteByTimeStatement = new QuaternionDeleteByTimeStatement(database);
        this.deleteByTimeRangeStatement = new DeleteByTimeRangeStatement(database);
    }

    @Override
    public final Object deleteByIdRange(long j, long j2, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteRangeCallable(this, j, j2, 2), continuation);
    }

    @Override
    public final Object deleteByTimeRange(long j, long j2, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MultiRangeDeleteTask(this, j, j2, 1), continuation);
    }

    @Override
    public final Object selectMinId(Continuation continuation) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM QuaternionData", 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new TimestampQuery(this, query, 1), continuation);
    }

    @Override
    public final Object selectMaxId(Continuation continuation) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM QuaternionData", 0);
        // CursorQueryTask type 2 casts this dao back to QuaternionDataDao and returns null for an
        // empty table, then closes the cursor and releases this query.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new CursorQueryTask(this, query, 2), continuation);
    }

    @Override
    public final Object selectIdRange(long j, long j2, Continuation continuation) {
        // Both bounds are inclusive and rows come back in ascending id order; index 1 binds the
        // lower bound and index 2 the upper, so 10 and 20 return ids 10 through 20.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM QuaternionData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        query.bindLong(1, j);
        query.bindLong(2, j2);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new SensorRecordQueryCallable(this, query, 4), continuation);
    }

    @Override
    public final Object selectMaxIdBefore(long j, Continuation continuation) {
        // The comparison is a strict less-than, so a row stamped exactly at j is excluded.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM QuaternionData WHERE time_unix_epoch < ?", 1);
        query.bindLong(1, j);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new DatabaseQueryCallable(this, query, 2), continuation);
    }

    @Override
    public final Object cleanup(long j, long j2, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new PurgeCallable(this, j, j2, 1), continuation);
    }

    public final void insertQuaternions(QuaternionData... quaternionDataArr) {
        RoomDatabase roomDatabase = this.database;
        // Throws when called from inside a suspending transaction, because this method opens its
        // own blocking transaction.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.insertAdapter.insert(quaternionDataArr);
            // Marking success before endTransaction commits the whole batch; if insert throws,
            // endTransaction runs without it and every row of the call is rolled back.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
