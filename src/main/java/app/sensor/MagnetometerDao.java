/*
 * Room data access for MagnetometerData. The constructor builds one insert adapter and two
 * reusable delete statements bound to the given database, and every later call shares them.
 * Inserts block the calling thread inside an explicit transaction. Deletes and queries go through
 * CoroutinesRoom.execute as suspend calls that complete through the Continuation, each handing a
 * callable this DAO and a small selector number.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

public final class MagnetometerDao implements MagnetometerSource {
    public final RoomDatabase database;
    public final MagnetometerInsertAdapter insertAdapter;
    public final MagnetometerDeleteByIdStatement deleteByIdStatement;
    public final MagnetometerDeleteByTimeStatement deleteByTimeStatement;
    public MagnetometerDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new MagnetometerInsertAdapter(database);
        deleteByIdStatement = new MagnetometerDeleteByIdStatement(database);
        deleteByTimeStatement = new MagnetometerDeleteByTimeStatement(database);
    }

    @Override
    public final Object deleteByIdRange(long fromId, long toId, Continuation continuation) {
        // The true flag runs the delete inside a transaction. The callable gets this DAO, so it
        // can reach the shared delete statements.
        return androidx.room.CoroutinesRoom.execute(database, true, new DeleteByRangeCallable(this, fromId, toId, 0), continuation);
    }

    @Override
    public final Object deleteByTimeRange(long fromTime, long toTime, Continuation collectOnlyStateExitHandler) {
        return androidx.room.CoroutinesRoom.execute(database, true, new DeleteRangeCallable(this, fromTime, toTime, 1), collectOnlyStateExitHandler);
    }

    public final void insertAll(MagnetometerData... magnetometerData) {
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // If insert throws, the transaction ends without being marked successful and the whole
        // batch rolls back, so no part of the batch is kept.
        try {
            insertAdapter.insert(magnetometerData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final Object selectMinId(Continuation continuation) {
        // Reads run outside a transaction, and the CancellationSignal lets Room stop the query
        // when the coroutine is cancelled. On an empty table MIN(id) yields SQL NULL.
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new LatestValueCallable(this, androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM MagnetometerData", 0), 2), continuation);
    }

    @Override
    public final Object selectMaxId(Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new InfractionQueryCallable(this, androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM MagnetometerData", 0), 3), continuation);
    }

    @Override
    public final Object selectIdRange(long fromId, long toId, Continuation continuation) {
        // BETWEEN includes both ends: fromId 10 and toId 12 return ids 10, 11 and 12 in ascending
        // order. A fromId above toId returns no rows.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM MagnetometerData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        query.bindLong(1, fromId);
        query.bindLong(2, toId);
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new SensorDataQuery(this, query, 2), continuation);
    }

    @Override
    public final Object selectMaxIdBefore(long time, Continuation continuation) {
        // The comparison is strict, so a row stamped exactly at time is left out.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM MagnetometerData WHERE time_unix_epoch < ?", 1);
        query.bindLong(1, time);
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new StateDataQueryCallable(this, query, 0), continuation);
    }
}
