/*
 * Room data access for InfractionData rows, offering a blocking transactional insert and
 * suspending deletes and lookups keyed by id or by time. Suspending methods package their SQL or
 * bounds into callables that CoroutinesRoom.execute runs against this DAO's database, resuming the
 * given continuation. Deletes pass true so they run in a transaction, while reads pass false with
 * a fresh CancellationSignal. The nested classes supply the insert and delete SQL, and the insert
 * adapter's binding order has to match its column list.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;

public final class InfractionDao2 implements InfractionDao {
    public final RoomDatabase database;
    public final InfractionInsertAdapter __insertAdapterOfInfractionData;
    public final InfractionDeleteIdRangeStatement deleteByIdStatement;
    public final InfractionDeleteTimeRangeStatement deleteByTimeStatement;

    public InfractionDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.__insertAdapterOfInfractionData = new InfractionInsertAdapter(roomDatabase);
        this.deleteByIdStatement = new InfractionDeleteIdRangeStatement(roomDatabase);
        this.deleteByTimeStatement = new InfractionDeleteTimeRangeStatement(roomDatabase);
    }

    @Override
    public final Object deleteByIdRange(final long startId, final long endId, Continuation continuation) {
        // The id bounds are captured in the callable, which gets this DAO and so can reach its
        // database and delete statements.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteRangeCallable2(this, startId, endId, 4), continuation);
    }

    @Override
    public final Object deleteByTimeRange(final long startTime, final long endTime, Continuation collectOnlyStateExitHandler) {
        // Deletion by time runs in a transaction, just as the id delete does.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteRangeCallable(this, startTime, endTime, 3), collectOnlyStateExitHandler);
    }

    @Override
    public final Object selectMinId(Continuation continuation) {
        // The aggregate always returns one row; on an empty table its value is NULL rather than
        // there being no row at all.
        String str = "SELECT MIN(id) FROM InfractionData";
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire(str, 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new TimestampQuery(this, acquire, 5), continuation);
    }

    @Override
    public final Object selectMaxId(Continuation continuation) {
        String str = "SELECT MAX(id) FROM InfractionData";
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire(str, 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new SensorDataQuery(this, acquire, 5), continuation);
    }

    @Override
    public final Object selectIdRange(final long startId, final long endId, Continuation continuation) {
        final String str = "SELECT * FROM InfractionData WHERE id BETWEEN ? AND ? ORDER BY id ASC";
        // The 2 sets how many bind slots the pooled query carries; both must be filled before
        // execution.
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire(str, 2);
        // Slot 2 is bound here, next to the cancellation signal.
        acquire.bindLong(1, startId);
        acquire.bindLong(2, endId);
        // Rows come back in ascending id order, inclusive of both bounds: 10 to 12 yields at most
        // rows 10, 11 and 12.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new InfractionQueryCallable(this, acquire, 4), continuation);
    }

    @Override
    public final Object selectMaxIdBefore(final long timeThreshold, Continuation continuation) {
        final String str = "SELECT MAX(id) FROM InfractionData WHERE time_unix_epoch < ?";
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire(str, 1);
        // Only events strictly earlier than the threshold count toward the maximum.
        acquire.bindLong(1, timeThreshold);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new CursorQueryTask(this, acquire, 3), continuation);
    }

    public final void insert(final InfractionData... infractionDataArr) {
        // Throws if called from inside a suspending Room transaction, since this method blocks.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // All rows commit together. An exception from the adapter leaves the transaction unmarked,
        // so endTransaction rolls it back, and an empty array commits nothing.
        try {
            this.__insertAdapterOfInfractionData.insert(infractionDataArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public static final class InfractionInsertAdapter extends EntityInsertionAdapter {
        public InfractionInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            InfractionData infractionData = (InfractionData) entity;
            // Slots 1 to 6 follow the column order in createQuery. time_zone and value are bound
            // as longs, and the two text columns bind NULL when absent because bindString takes no
            // null.
            statement.bindLong(1, infractionData.getTimestamp());
            statement.bindLong(2, infractionData.getTimeZone());
            if (infractionData.getType() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, infractionData.getType());
            }
            statement.bindLong(4, infractionData.getValue());
            if (infractionData.getTrackingState() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, infractionData.getTrackingState());
            }
            statement.bindLong(6, infractionData.getId());
        }

        @Override
        public final String createQuery() {
            // An id of 0 becomes NULL through nullif, so it is never written as 0; OR REPLACE
            // makes a clashing row give way to the new one.
            return "INSERT OR REPLACE INTO `InfractionData` (`time_unix_epoch`,`time_zone`,`type`,`value`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
        }
    }

    public static final class InfractionDeleteIdRangeStatement extends SharedSQLiteStatement {
        public InfractionDeleteIdRangeStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM InfractionData WHERE id BETWEEN ? AND ?";
        }
    }

    public static final class InfractionDeleteTimeRangeStatement extends SharedSQLiteStatement {
        public InfractionDeleteTimeRangeStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            // Rows whose time equals either bound are deleted too.
            return "DELETE FROM InfractionData WHERE time_unix_epoch BETWEEN ? AND ?";
        }
    }
}
