/*
 * Room data access object for UserAccelerationData rows: bulk insert, deletes by id range and time
 * range, and min, max and range queries on id. Writes go through the InsertAdapter and the shared
 * delete statements built once in the constructor. Each read acquires a fresh RoomSQLiteQuery and
 * hands it, with a CancellationSignal, to a callable run by CoroutinesRoom.execute. Every
 * suspending method returns whatever CoroutinesRoom.execute returns for the given Continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

public final class UserAccelerationDao
implements UserAccelerationDao2 {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final UserAccelerationDeleteByIdStatement deleteByIdStatement;
    public final UserAccelerationDeleteByTimeStatement deleteByTimeStatement;

    /**
     * All statements are bound to the same RoomDatabase passed here, and SharedSQLiteStatement
     * reuses one compiled statement between acquire and release.
     */
    public UserAccelerationDao(RoomDatabase roomDatabase) {
        InsertAdapter insertAdapter;
        UserAccelerationDeleteByIdStatement deleteByIdStatement;
        UserAccelerationDeleteByTimeStatement deleteByTimeStatement;
        this.database = roomDatabase;
        this.insertAdapter = insertAdapter = new InsertAdapter(roomDatabase);
        this.deleteByIdStatement = deleteByIdStatement = new UserAccelerationDeleteByIdStatement(roomDatabase);
        this.deleteByTimeStatement = deleteByTimeStatement = new UserAccelerationDeleteByTimeStatement(roomDatabase);
    }

    /**
     * Runs RangeDeleteCallable with kind 2, which falls to its default branch and uses
     * deleteByIdStatement; the true flag tells execute to wrap the call in a transaction.
     */
    @Override
    public final Object deleteByIdRange(long startId, long endId, Continuation continuation) {
        RangeDeleteCallable rangeDeleteCallable = new RangeDeleteCallable(this, startId, endId, 2);
        return androidx.room.CoroutinesRoom.execute(this.database, true, rangeDeleteCallable, continuation);
    }

    /**
     * Delegates to DeleteRangeCallable2 with kind 6, also run inside a transaction.
     */
    @Override
    public final Object deleteByTimeRange(long startTime, long endTime, Continuation collectOnlyStateExitHandler) {
        DeleteRangeCallable2 deleteRangeCallable2 = new DeleteRangeCallable2(this, startTime, endTime, 6);
        return androidx.room.CoroutinesRoom.execute(this.database, true, deleteRangeCallable2, collectOnlyStateExitHandler);
    }

    /**
     * SQL MIN over an empty table yields a single NULL value, which the callable receives.
     */
    @Override
    public final Object selectMinId(Continuation continuation) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM UserAccelerationData", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        NullableLongQuery2 nullableLongQuery2 = new NullableLongQuery2(this, query, 3);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, nullableLongQuery2, continuation);
    }

    @Override
    public final Object selectMaxId(Continuation continuation) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM UserAccelerationData", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        InfractionQueryCallable infractionQueryCallable = new InfractionQueryCallable(this, query, 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, infractionQueryCallable, continuation);
    }

    /**
     * BETWEEN is inclusive at both ends, so ids 10 and 20 select up to eleven rows, in ascending
     * id order.
     */
    @Override
    public final Object selectIdRange(long startId, long endId, Continuation continuation) {
        androidx.room.RoomSQLiteQuery query;
        String sql = "SELECT * FROM UserAccelerationData WHERE id BETWEEN ? AND ? ORDER BY id ASC";
        int parameterCount = 2;
        query = androidx.room.RoomSQLiteQuery.acquire(sql, parameterCount);
        query.bindLong(1, startId);
        // The count 2 doubles as the index of the second placeholder.
        query.bindLong(parameterCount, endId);
        CancellationSignal cancellationSignal = new CancellationSignal();
        SensorDataQuery sensorDataQuery = new SensorDataQuery(this, query, 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, sensorDataQuery, continuation);
    }

    /**
     * The comparison is strict, so a row stamped exactly at time is excluded; when no earlier row
     * exists, MAX yields NULL.
     */
    @Override
    public final Object selectMaxIdBefore(long time, Continuation continuation) {
        androidx.room.RoomSQLiteQuery query;
        CancellationSignal cancellationSignal;
        String sql = "SELECT MAX(id) FROM UserAccelerationData WHERE time_unix_epoch < ?";
        int parameterCount = 1;
        query = androidx.room.RoomSQLiteQuery.acquire(sql, parameterCount);
        query.bindLong(parameterCount, time);
        cancellationSignal = new CancellationSignal();
        OptionalLongQuery optionalLongQuery = new OptionalLongQuery(this, query, 2);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, optionalLongQuery, continuation);
    }

    /**
     * Synchronous bulk insert: assertNotSuspendingTransaction guards against calls inside a
     * suspending transaction, and the whole array commits together, or none of it does if insert
     * throws, because setTransactionSuccessful is then skipped.
     */
    public final void insertAll(UserAccelerationData ... userAccelerationDataArray) {
        Object object = this.database;
        ((RoomDatabase)object).assertNotSuspendingTransaction();
        object = this.database;
        ((RoomDatabase)object).beginTransaction();
        try {
            object = this.insertAdapter;
            ((InsertAdapter)object).insert(userAccelerationDataArray);
            this.database.setTransactionSuccessful();
            return;
        }
        finally {
            this.database.endTransaction();
        }
    }
}
