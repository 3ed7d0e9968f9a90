/*
 * Room data access for the GyroscopeData table. Reads bind a pooled RoomSQLiteQuery and run
 * outside a transaction with a per-call CancellationSignal, deletes run inside a Room transaction,
 * and insertAll blocks in its own transaction. The insert adapter and both delete statements are
 * created once and shared.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

public final class GyroscopeDao implements GyroscopeSource {
    public final GyroscopeDeleteByIdStatement deleteByIdStatement;
    public final GyroscopeDeleteByTimeStatement deleteByTimeStatement;
    public final RoomDatabase database;
    public final GyroscopeInsertAdapter insertAdapter;

    public GyroscopeDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new GyroscopeInsertAdapter(roomDatabase);
        this.deleteByIdStatement = new GyroscopeDeleteByIdStatement(roomDatabase);
        this.deleteByTimeStatement = new GyroscopeDeleteByTimeStatement(roomDatabase);
    }

    @Override
    public Object selectMinId(Continuation continuation) {
        // MIN over an empty table returns one NULL row rather than no row.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM GyroscopeData", 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new SingleLongQuery(this, query, 0), continuation);
    }

    @Override
    public Object selectMaxId(Continuation continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GyroscopeData", 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new NullableLongQuery(this, query, 0), continuation);
    }

    @Override
    public Object selectIdRange(long fromId, long toId, Continuation continuation) {
        // Both bounds are inclusive and rows come sorted by id: 3 and 5 return ids 3, 4 and 5 when
        // present.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GyroscopeData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        query.bindLong(1, fromId);
        // The second bound is bound here, next to the cancellation signal.
        query.bindLong(2, toId);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new InfractionQueryCallable(this, query, 1), continuation);
    }

    @Override
    public Object selectMaxIdBefore(long time, Continuation continuation) {
        // Strict less-than excludes a row timed exactly at the bound.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GyroscopeData WHERE time_unix_epoch < ?", 1);
        query.bindLong(1, time);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new SingleLongQuery(this, query, 1), continuation);
    }

    public void insertAll(final GyroscopeData... table) {
        // Throws if this blocking call is made inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(table);
            // Skipped if any row fails, so endTransaction rolls back the whole batch rather than
            // keeping rows already written.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object deleteByIdRange(long fromId, long toId, Continuation continuation) {
        // Passing true makes Room open a transaction around the callable.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteRangeCallable(this, fromId, toId, 0), continuation);
    }

    @Override
    public Object deleteByTimeRange(long fromTime, long toTime, Continuation continuation) {
        // Same transactional path as deleteByIdRange, with time bounds in place of ids.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new TransactionCallable(this, fromTime, toTime, 0), continuation);
    }
}
