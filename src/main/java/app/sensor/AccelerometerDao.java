/*
 * Room data access for the AccelerometerData table. Reads take a pooled RoomSQLiteQuery, bind it
 * by 1-based index and run it through CoroutinesRoom.execute outside a transaction with a fresh
 * CancellationSignal, so cancelling the caller's coroutine cancels the query. Deletes go through
 * the same call with the transaction flag set, and insertAll blocks in a transaction of its own.
 * The insert adapter and delete statements are built once in the constructor and shared by all
 * calls.
 */
package app.sensor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AccelerometerDao implements AccelerometerListener {
    public final AccelerometerDeleteByIdStatement deleteByIdStatement;
    public final AccelerometerDeleteByTimeStatement deleteByTimeRangeStatement;
    public final AccelerometerDeleteByTimeStatement2 deleteByTimeRangeStatement2;
    public final RoomDatabase database;
    public final AccelerometerInsertAdapter insertAdapter;

    public AccelerometerDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new AccelerometerInsertAdapter(roomDatabase);
        this.deleteByIdStatement = new AccelerometerDeleteByIdStatement(roomDatabase);
        this.deleteByTimeRangeStatement = new AccelerometerDeleteByTimeStatement(roomDatabase);
        this.deleteByTimeRangeStatement2 = new AccelerometerDeleteByTimeStatement2(roomDatabase);
    }

    @Override // AccelerometerListener
    public Object selectMinId(Continuation continuation) {
        // On an empty table MIN returns one row holding NULL, not zero rows.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM AccelerometerData", 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AccelerometerQuery(this, query, 0), continuation);
    }

    @Override
    public Object selectMaxId(Continuation continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM AccelerometerData", 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new FirstLongCallable(this, query), continuation);
    }

    @Override
    public Object selectIdRange(long fromId, long toId, Continuation continuation) {
        // BETWEEN includes both ends: 10 and 12 return ids 10, 11 and 12 in ascending order, and a
        // fromId above toId returns nothing. The 2 given to acquire matches the placeholder count.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM AccelerometerData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        query.bindLong(1, fromId);
        query.bindLong(2, toId);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AccelerometerQuery(this, query, 1), continuation);
    }

    @Override
    public Object selectMaxIdBefore(long time, Continuation continuation) {
        // Strict less-than: with rows at times 100 and 200, a time of 200 only sees the row at
        // 100.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM AccelerometerData WHERE time_unix_epoch < ?", 1);
        query.bindLong(1, time);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new InfractionQueryCallable(this, query, 2), continuation);
    }

    public void insertAll(final AccelerometerData... accelerometerData) {
        // Room throws here if this blocking method is called inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(accelerometerData);
            // Skipped if insert throws, and endTransaction then rolls back every row of this call,
            // so a batch lands whole or not at all.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object deleteByIdRange(long fromId, long toId, Continuation continuation) {
        // With the flag true, Room wraps the callable in a transaction; unlike the reads, no
        // CancellationSignal is given.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new PurgeCallable(this, fromId, toId, 0), continuation);
    }

    @Override
    public Object deleteByTimeRange(long fromTime, long toTime, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MultiRangeDeleteTask(this, fromTime, toTime, 0), continuation);
    }

    @Override
    public Object cleanup(long start, long end, Continuation continuation) {
        // Deletes the rows timed within the range, in a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteRangeCallable2(this, start, end, 1), continuation);
    }

    /**
     * Yields the smallest id as a Long, or null for an empty table, reading the cursor in an
     * inline Callable.
     */
    public Object getMinIdOrNull(Continuation<? super Long> continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM AccelerometerData", 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Long>() {
            @Override
            public Long call() {
                Long result = null;
                Cursor cursor = androidx.room.util.DBUtil.query(AccelerometerDao.this.database, query, false, null);
                try {
                    // moveToFirst succeeds even on an empty table, so the isNull check is what
                    // keeps the result null rather than 0.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = Long.valueOf(cursor.getLong(0));
                    }
                    return result;
                } finally {
                    // Runs even when reading throws; release returns the query to Room's pool, so
                    // it must not be touched after this.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

}
