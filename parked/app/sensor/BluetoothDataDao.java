package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

import app.query.MaxIdQueryCallable;

/**
 * Room DAO for BluetoothData. The query methods run on Room's coroutine path and complete through
 * the continuation passed in.
 */
public final class BluetoothDataDao implements BluetoothDao {
    public final RoomDatabase database;
    public final BluetoothDataInsertAdapter insertAdapter;
    public final DeleteRangeStatement deleteRangeStatement;
    public final BluetoothDeleteByTimeStatement deleteByTimeStatement;

    public BluetoothDataDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new BluetoothDataInsertAdapter(database);
        this.deleteRangeStatement = new DeleteRangeStatement(database);
        this.deleteByTimeStatement = new BluetoothDeleteByTimeStatement(database);
    }

    @Override
    public final Object selectIdRange(long startTime, long endTime, Continuation continuation) {
        final RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM BluetoothData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        _statement.bindLong(1, startTime);
        final CancellationSignal cancellationSignal = QueryHelper.bindLongAndCancel(_statement, 2, endTime);
        return CoroutinesRoom.b(this.database, cancellationSignal, new RangeQueryCallable(this, _statement, 0), continuation);
    }

    @Override
    public final Object selectMaxIdBefore(long timestamp, Continuation continuation) {
        RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM BluetoothData WHERE time_unix_epoch < ?", 1);
        CancellationSignal signal = QueryHelper.bindLongAndCancel(statement, 1, timestamp);
        MaxIdQueryCallable callable = new MaxIdQueryCallable(this, statement, 1);
        return CoroutinesRoom.b(this.database, signal, callable, continuation);
    }

    @Override
    public final Object deleteByIdRange(long startId, long endId, Continuation continuation) {
        return CoroutinesRoom.c(this.database, new DeleteRangeCallable2(this, startId, endId, 0), continuation);
    }

    /**
     * Blocking insert. It throws if called inside a suspending transaction. All rows are committed
     * together or none are.
     */
    public final void insert(BluetoothData... data) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Object selectMaxId(Continuation continuation) {
        final RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM BluetoothData", 0);
        return CoroutinesRoom.b(this.database, new CancellationSignal(), new IdQueryCallable(this, statement, 1), continuation);
    }

    @Override
    public final Object deleteByTimeRange(long startTime, long endTime, Continuation continuation) {
        return CoroutinesRoom.c(this.database, new DeleteByTimeCallable(this, startTime, endTime, 0), continuation);
    }

    @Override
    public final Object selectMinId(Continuation continuation) {
        final RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM BluetoothData", 0);
        return CoroutinesRoom.b(this.database, new CancellationSignal(), new IdQueryCallable(this, statement, 0), continuation);
    }
}
