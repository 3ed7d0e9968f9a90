/*
 * Room data access for the BluetoothData table. Reads and deletes are suspending calls run through
 * CoroutinesRoom.execute, which suspends the caller through the given continuation. Reads pass a
 * CancellationSignal and run outside a transaction, while deletes run inside one. insert is
 * blocking and opens its own transaction. The three helper objects built in the constructor are
 * shared by every call on this DAO.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

public final class BluetoothDataDao implements BluetoothDao {
    /**
     * Public so the callables given this DAO can reach the database and the shared statements.
     */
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
        // Both arguments are compared with id, not time. BETWEEN is inclusive, so 5 and 8 return
        // ids 5, 6, 7 and 8 in ascending order.
        final RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM BluetoothData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new QueryCallable(this, _statement, 0), continuation);
    }

    @Override
    public final Object selectMaxIdBefore(long timestamp, Continuation continuation) {
        // Strictly before: a row whose time equals the timestamp is excluded, and when there are
        // no older rows MAX yields NULL.
        RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM BluetoothData WHERE time_unix_epoch < ?", 1);
        statement.bindLong(1, timestamp);
        CancellationSignal signal = new CancellationSignal();
        LatestValueCallable callable = new LatestValueCallable(this, statement, 3);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public final Object deleteByIdRange(long startId, long endId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteRangeCallable2(this, startId, endId, 0), continuation);
    }

    public final void insert(BluetoothData... data) {
        // Room throws here if the thread is inside a suspending transaction. If insert fails, the
        // finally block ends the transaction without the success mark, so the transaction rolls
        // back.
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
        // On an empty table this returns a single NULL value rather than no row.
        final RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM BluetoothData", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new NullableLongQuery2(this, statement, 2), continuation);
    }

    @Override
    public final Object deleteByTimeRange(long startTime, long endTime, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteStatementTask(this, startTime, endTime, 1), continuation);
    }

    @Override
    public final Object selectMinId(Continuation continuation) {
        final RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM BluetoothData", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new NullableLongQuery(this, statement, 2), continuation);
    }
}
