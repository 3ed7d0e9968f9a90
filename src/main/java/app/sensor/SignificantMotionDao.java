package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;

/**
 * Room data access for SignificantMotionData rows; reads and range deletes run as suspend calls
 * finished through the passed continuation.
 */
public final class SignificantMotionDao implements SignificantMotionListener {
    public final RoomDatabase database;
    public final SignificantMotionInsertAdapter __insertAdapterOfSignificantMotionData;
    public final SignificantMotionDeleteByIdStatement deleteByIdStatement;
    public final SignificantMotionDeleteByTimeStatement deleteByTimeStatement;

    public SignificantMotionDao(RoomDatabase database) {
        this.database = database;
        this.__insertAdapterOfSignificantMotionData = new SignificantMotionInsertAdapter(database);
        this.deleteByIdStatement = new SignificantMotionDeleteByIdStatement(database);
        this.deleteByTimeStatement = new SignificantMotionDeleteByTimeStatement(database);
    }

    public void insertAll(SignificantMotionData... significantMotionData) {
        // Room forbids this blocking insert inside a suspending transaction, so it checks first.
        this.database.assertNotSuspendingTransaction();
        // The whole batch is one transaction: a failure in any row rolls back all of them, because
        // endTime runs without setTransactionSuccessful.
        this.database.beginTransaction();

        try {
            this.__insertAdapterOfSignificantMotionData.insert(significantMotionData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object deleteByTimeRange(long start, long end, Continuation continuation) {
        // Runs the time-range delete as a transaction on Room's executor and resumes the
        // continuation.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new TransactionCallable(this, start, end, 1), continuation);
    }

    @Override
    public Object deleteByIdRange(long start, long end, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteCallable2(this, start, end), continuation);
    }

    @Override
    public Object selectMaxIdBefore(long time, Continuation continuation) {
        // Strictly earlier than time; a row stamped exactly at time is excluded. An empty match
        // yields SQL NULL.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM SignificantMotionData WHERE time_unix_epoch < ?", 1);
        // Binds time to the first placeholder and returns a signal that can cancel the query.
        query.bindLong(1, time);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, signal, new NullableLongQuery2(this, query, 0), continuation);
    }

    @Override
    public Object selectMinId(Continuation continuation) {
        // MIN over an empty table yields NULL rather than no row.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM SignificantMotionData", 0);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, signal, new LatestValueCallable(this, query, 0), continuation);
    }

    @Override
    public Object selectMaxId(Continuation continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM SignificantMotionData", 0);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, signal, new OptionalLongQuery(this, query, 0), continuation);
    }

    @Override
    public Object selectIdRange(long start, long end, Continuation continuation) {
        // BETWEEN is inclusive at both ends; start greater than end returns no rows.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SignificantMotionData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        query.bindLong(1, start);
        query.bindLong(2, end);
        CancellationSignal signal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, signal, new DatabaseQueryCallable(this, query, 0), continuation);
    }
}
