/*
 * Room data access for the StateData table. The constructor binds one insert adapter and two
 * shared delete statements to the same database. Selects run through CoroutinesRoom.execute
 * outside a transaction, with a CancellationSignal so coroutine cancellation can stop the query.
 * The two range deletes run with the transaction flag set. insertStates is the only blocking
 * method, and it opens its own transaction.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

public final class StateDataDao implements StateDataRepository {
    public final RoomDatabase database;
    /**
     * The adapter's INSERT OR REPLACE means inserting a row whose id already exists overwrites
     * that row.
     */
    public final InsertStateDataAdapter insertAdapter;
    public final DeleteByIdRangeQuery deleteByIdRangeStatement;
    public final DeleteByTimeRangeQuery deleteByTimeRangeStatement;

    public StateDataDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertStateDataAdapter(database);
        this.deleteByIdRangeStatement = new DeleteByIdRangeQuery(database);
        this.deleteByTimeRangeStatement = new DeleteByTimeRangeQuery(database);
    }

    /** SELECT MIN(id) FROM StateData. */
    @Override
    public final Object selectMinId(Continuation resultContinuation) {
        // MIN on an empty table returns one row holding NULL, so the caller can receive null here.
        final androidx.room.RoomSQLiteQuery roomSQLiteQueryAcquire = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM StateData", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final DatabaseQueryCallable databaseQueryCallable = new DatabaseQueryCallable(this, roomSQLiteQueryAcquire, 4);
        // false runs the query without wrapping it in a transaction, which is enough for a single
        // read.
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, databaseQueryCallable, resultContinuation);
    }

    /** SELECT MAX(id) FROM StateData. */
    @Override
    public final Object selectMaxId(Continuation resultContinuation) {
        final androidx.room.RoomSQLiteQuery roomSQLiteQueryAcquire = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM StateData", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final OptionalLongQuery optionalLongQuery = new OptionalLongQuery(this, roomSQLiteQueryAcquire, 3);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, optionalLongQuery, resultContinuation);
    }

    /** SELECT * WHERE id BETWEEN ? AND ? ORDER BY id ASC. */
    @Override
    public final Object selectIdRange(long j, long j2, Continuation selectContinuation) {
        // BETWEEN includes both ends: j=10 and j2=20 yields ids 10 through 20, in ascending order.
        final androidx.room.RoomSQLiteQuery roomSQLiteQueryAcquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM StateData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        roomSQLiteQueryAcquire.bindLong(1, j);
        roomSQLiteQueryAcquire.bindLong(2, j2);
        final CancellationSignal cancellationSignalBindLongAndCancel = new CancellationSignal();
        final StateDataQueryCallable stateDataQueryCallable = new StateDataQueryCallable(this, roomSQLiteQueryAcquire, 1);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignalBindLongAndCancel, stateDataQueryCallable, selectContinuation);
    }

    /** INSERT OR REPLACE StateData rows. */
    public final void insertStates(StateData... stateDataArr) {
        RoomDatabase roomDatabase = this.database;
        // Throws if called inside a suspending Room transaction on this thread, because this
        // method blocks.
        roomDatabase.assertNotSuspendingTransaction();
        // All rows in the array are committed together or, if any insert throws, rolled back
        // together.
        roomDatabase.beginTransaction();
        try {
            this.insertAdapter.insert(stateDataArr);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /** SELECT MAX(id) FROM StateData WHERE time_unix_epoch < ?. */
    @Override
    public final Object selectMaxIdBefore(long j, Continuation resultContinuation) {
        // The comparison is strict, so a row stamped exactly at j is not counted.
        final androidx.room.RoomSQLiteQuery roomSQLiteQueryAcquire = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM StateData WHERE time_unix_epoch < ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, j);
        final CancellationSignal cancellationSignalBindLongAndCancel = new CancellationSignal();
        final LatestTimestampCallable latestTimestampCallable = new LatestTimestampCallable(this, roomSQLiteQueryAcquire, 1);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignalBindLongAndCancel, latestTimestampCallable, resultContinuation);
    }

    @Override
    public final Object deleteByIdRange(long j, long j2, Continuation continuation) {
        // true makes CoroutinesRoom run the delete inside a transaction. Both ends of the range
        // are passed through unchanged.
        final java.util.concurrent.Callable callable = new TransactionCallable(this, j, j2, 2);
        return androidx.room.CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object deleteByTimeRange(long j, long j2, Continuation continuation) {
        final java.util.concurrent.Callable callable = new DeleteRangeCallable2(this, j, j2, 5);
        // This path also runs inside a transaction, with the time bounds passed in the order
        // given.
        return androidx.room.CoroutinesRoom.execute(this.database, true, callable, continuation);
    }
}
