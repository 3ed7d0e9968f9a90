/*
 * Room data access for CollectOnlyPeriodData on the SensorEngineDatabase. It uses one insert
 * adapter and two PeriodStatement variants built with kinds 0 and 1. Each method wraps its work in
 * a Callable that CoroutinesRoom.execute runs off the caller. The three writes pass the
 * transaction flag and also open an explicit transaction inside their callable. The single read
 * runs without a transaction but with a CancellationSignal. Every callable releases what it
 * acquired (a shared statement, or a query and its cursor) in a finally block, so an exception
 * does not leak them.
 */
package app.sensor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

import kotlin.coroutines.Continuation;

public final class TrackingDao implements ServiceNotificationManager {
    public final SensorEngineDatabase database;
    public final CollectOnlyPeriodInsertAdapter insertAdapter;
    /**
     * Built with kind 0 and used only by updateTimes.
     */
    public final PeriodStatement startStatement;
    /**
     * Built with kind 1 and used only by deleteAll.
     */
    public final PeriodStatement endStatement;

    public TrackingDao(SensorEngineDatabase database) {
        this.database = database;
        this.insertAdapter = new CollectOnlyPeriodInsertAdapter(database);
        this.startStatement = new PeriodStatement(database, 0);
        this.endStatement = new PeriodStatement(database, 1);
    }

    /** Runs the first period statement with the two given values. */
    public final Object updateTimes(long j, long j2, Continuation<? super Unit> continuation) {
        java.util.concurrent.Callable callable = new java.util.concurrent.Callable() {
            @Override
            public final Object call() {
                TrackingDao dao = TrackingDao.this;
                SharedSQLiteStatement sharedSQLiteStatement = dao.startStatement;
                SharedSQLiteStatement sharedSQLiteStatement2 = dao.startStatement;
                // Acquires the compiled statement that SharedSQLiteStatement reuses across calls.
                // It is returned in the finally block below, after the transaction ends.
                SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
                // j fills the first placeholder and j2 the second, so callers must pass them in
                // the order the statement expects.
                supportSQLiteStatementAcquire.bindLong(1, j);
                supportSQLiteStatementAcquire.bindLong(2, j2);
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                try {
                    supportSQLiteStatementAcquire.executeUpdateDelete();
                    // Marked successful only once the update has run. If executeUpdateDelete
                    // throws, endTransaction rolls back.
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                    sharedSQLiteStatement2.release(supportSQLiteStatementAcquire);
                }
            }
        };
        // true asks Room to run the callable in a transaction, which nests with the explicit one
        // opened inside it.
        return androidx.room.CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /** Inserts a period. */
    public final Object insertPeriod(CollectOnlyPeriodData collectOnlyPeriodData, Continuation<? super Unit> continuation) {
        java.util.concurrent.Callable callable = new java.util.concurrent.Callable() {
            @Override
            public final Object call() {
                TrackingDao dao = TrackingDao.this;
                RoomDatabase roomDatabase = dao.database;
                // Both local names refer to the same database, so beginning on one and ending on
                // the other closes the same transaction.
                RoomDatabase roomDatabase2 = dao.database;
                roomDatabase.beginTransaction();
                try {
                    // A failure here skips setTransactionSuccessful, and endTransaction then
                    // discards the insert.
                    dao.insertAdapter.insert(collectOnlyPeriodData);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /** Returns the latest CollectOnlyPeriodData or null. */
    public final Object getLatestPeriod(Continuation<? super CollectOnlyPeriodData> continuation) {
        // Latest means highest id, not latest start time: with ids 3, 7 and 5 present, the row
        // with id 7 is returned.
        final androidx.room.RoomSQLiteQuery roomSQLiteQueryAcquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CollectOnlyPeriodData ORDER BY id DESC LIMIT 1", 0);
        // The signal lets coroutine cancellation abort the running query.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final java.util.concurrent.Callable callable = new java.util.concurrent.Callable() {
            @Override
            public final Object call() {
                androidx.room.RoomSQLiteQuery roomSQLiteQuery = roomSQLiteQueryAcquire;
                SensorEngineDatabase sensorEngineDatabase = TrackingDao.this.database;
                Cursor cursorQuery = androidx.room.util.DBUtil.query(sensorEngineDatabase, roomSQLiteQuery, false, null);
                try {
                    // Each column lookup throws IllegalArgumentException if the table lacks that
                    // column, before any row is read.
                    int iColumnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "start_time");
                    int iColumnIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "encoded_start_time");
                    int iColumnIndex3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "end_time");
                    int iColumnIndex4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "encoded_end_time");
                    int iColumnIndex5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    CollectOnlyPeriodData collectOnlyPeriodData = null;
                    // An empty table leaves the result null, and that null is returned to the
                    // caller.
                    if (cursorQuery.moveToFirst()) {
                        // Arguments follow start_time, encoded_start_time, end_time,
                        // encoded_end_time and id, with id read as an int.
                        collectOnlyPeriodData = new CollectOnlyPeriodData(
                                cursorQuery.getLong(iColumnIndex), cursorQuery.getLong(iColumnIndex2),
                                cursorQuery.getLong(iColumnIndex3), cursorQuery.getLong(iColumnIndex4),
                                cursorQuery.getInt(iColumnIndex5));
                    }
                    return collectOnlyPeriodData;
                } finally {
                    // The cursor is closed before the query is released, even on failure.
                    cursorQuery.close();
                    roomSQLiteQuery.release();
                }
            }
        };
        // false means no transaction, which is enough for a read of a single row.
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    /** Runs the second period statement. */
    public final Object deleteAll(Continuation<? super Unit> continuation) {
        java.util.concurrent.Callable callable = new java.util.concurrent.Callable() {
            @Override
            public final Object call() {
                TrackingDao dao = TrackingDao.this;
                SharedSQLiteStatement sharedSQLiteStatement = dao.endStatement;
                SharedSQLiteStatement sharedSQLiteStatement2 = dao.endStatement;
                // Nothing is bound, so the kind-1 statement runs with no parameters.
                SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                try {
                    // The affected-row count is discarded, and the call completes with Unit.
                    supportSQLiteStatementAcquire.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                    sharedSQLiteStatement2.release(supportSQLiteStatementAcquire);
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(this.database, true, callable, continuation);
    }
}
