/*
 * Implements LocationDao over one RoomDatabase. The constructor creates the insert adapter and
 * both delete statements once, and every call reuses them. Each suspending method wraps its work
 * in a task object and hands it, with the caller's Continuation, to CoroutinesRoom.execute.
 * Deletes run inside a transaction; selects run outside one, with a fresh CancellationSignal so
 * that cancelling the coroutine can abort the query. insertAll is the only blocking method.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

public final class LocationDao2 implements LocationDao {
    public final RoomDatabase database;
    public final LocationDataInsertAdapter insertAdapter;
    public final DeleteLocationByIdStatement deleteByIdStatement;
    public final DeleteLocationByTimeStatement deleteByTimeStatement;

    public LocationDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new LocationDataInsertAdapter(database);
        this.deleteByIdStatement = new DeleteLocationByIdStatement(database);
        this.deleteByTimeStatement = new DeleteLocationByTimeStatement(database);
    }

    @Override
    public final Object deleteByIdRange(long startId, long endId, Continuation continuation) {
        DeleteRangeTask task = new DeleteRangeTask(this, startId, endId);
        // The true argument makes Room run the task in a transaction, so a failed range delete is
        // not left half applied.
        return androidx.room.CoroutinesRoom.execute(this.database, true, task, continuation);
    }

    @Override
    public final Object deleteByTimeRange(long startTime, long endTime, Continuation continuation) {
        RangeDeleteTask task = new RangeDeleteTask(this, startTime, endTime, 1);
        return androidx.room.CoroutinesRoom.execute(this.database, true, task, continuation);
    }

    @Override
    public final Object selectMinId(Continuation continuation) {
        // Room takes the query from its shared pool; zero means it has no bind arguments.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM LocationData", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        LocationQueryTask task = new LocationQueryTask(this, query, 0);
        // False means no transaction, since a single read needs none; the signal lets cancelling
        // the coroutine stop the running query.
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, task, continuation);
    }

    @Override
    public final Object selectMaxId(Continuation continuation) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM LocationData", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        TimestampQuery task = new TimestampQuery(this, query, 6);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, task, continuation);
    }

    @Override
    public final Object selectIdRange(long startId, long endId, Continuation continuation) {
        // Both bounds are inclusive: start 10 and end 12 return rows 10, 11 and 12 in ascending id
        // order, or fewer if some ids are missing.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM LocationData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        query.bindLong(1, startId);
        // Binds the upper bound at index 2 and creates a fresh cancellation signal for the query.
        query.bindLong(2, endId);
        CancellationSignal cancellationSignal = new CancellationSignal();
        LocationQueryTask task = new LocationQueryTask(this, query, 1);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, task, continuation);
    }

    @Override
    public final Object selectMaxIdBefore(long timestamp, Continuation continuation) {
        // The comparison is strictly less than, so a row stamped exactly at timestamp is not
        // counted.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM LocationData WHERE time_unix_epoch < ?", 1);
        query.bindLong(1, timestamp);
        CancellationSignal cancellationSignal = new CancellationSignal();
        SensorRecordQueryCallable callable = new SensorRecordQueryCallable(this, query, 2);
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    public final void insertAll(LocationData... dataArray) {
        RoomDatabase db = this.database;
        // Room rejects a blocking call made from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.insertAdapter.insert(dataArray);
            db.setTransactionSuccessful();
        } finally {
            // This runs in finally so the transaction always ends. If setTransactionSuccessful has
            // not run, a failed insert is rolled back.
            db.endTransaction();
        }
    }
}
