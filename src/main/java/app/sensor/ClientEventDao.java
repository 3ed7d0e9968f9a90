/*
 * Room data access for ClientEventData rows: a blocking batch insert, plus suspending deletes and
 * queries by id or time range. Each suspending method wraps its work in a callable and hands it to
 * CoroutinesRoom.execute with the caller's continuation, so the returned Object is the coroutine
 * result or the suspension marker. Deletes run inside a transaction and queries do not, and each
 * query gets its own CancellationSignal. The nested classes hold the SQL text, and the callables
 * receive this DAO, through which they can reach the database and the shared delete statements.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData;

public final class ClientEventDao implements ClientEventListener {
    public final RoomDatabase database;
    public final ClientEventInsertAdapter __insertAdapterOfClientEventData;
    public final ClientEventDeleteIdRangeStatement deleteByIdStatement;
    public final ClientEventDeleteTimeRangeStatement deleteByTimeStatement;

    public ClientEventDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.__insertAdapterOfClientEventData = new ClientEventInsertAdapter(roomDatabase);
        this.deleteByIdStatement = new ClientEventDeleteIdRangeStatement(roomDatabase);
        this.deleteByTimeStatement = new ClientEventDeleteTimeRangeStatement(roomDatabase);
    }

    @Override
    public final Object deleteByIdRange(final long startId, final long endId, Continuation continuation) {
        // Passing true asks Room to run the delete inside a transaction; the id bounds travel in
        // the callable.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteWithinRangeCallable(this, startId, endId), continuation);
    }

    @Override
    public final Object deleteByTimeRange(final long startTime, final long endTime, Continuation collectOnlyStateExitHandler) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new RangeDeleteCallable(this, startTime, endTime, 0), collectOnlyStateExitHandler);
    }

    @Override
    public final Object selectMinId(Continuation continuation) {
        // MIN(id) always yields exactly one row, whose value is NULL when the table is empty, so
        // the reader has to allow a NULL value.
        String str = "SELECT MIN(id) FROM ClientEventData";
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire(str, 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new CursorQueryTask(this, acquire, 1), continuation);
    }

    @Override
    public final Object selectMaxId(Continuation continuation) {
        String str = "SELECT MAX(id) FROM ClientEventData";
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire(str, 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new TimestampQuery(this, acquire, 2), continuation);
    }

    @Override
    public final Object selectIdRange(final long startId, final long endId, Continuation continuation) {
        // BETWEEN includes both ends: ids 5 to 7 return rows 5, 6 and 7 in ascending order, and a
        // start above the end returns nothing.
        final String str = "SELECT * FROM ClientEventData WHERE id BETWEEN ? AND ? ORDER BY id ASC";
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire(str, 2);
        // Slot 1 is bound here and slot 2 just below; a query with two arguments needs both
        // bound before it runs.
        acquire.bindLong(1, startId);
        acquire.bindLong(2, endId);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new DatabaseQueryCallable(this, acquire, 1), continuation);
    }

    @Override
    public final Object selectMaxIdBefore(final long timeThreshold, Continuation continuation) {
        // The comparison is strict, so an event stamped exactly at the threshold is not counted.
        final String str = "SELECT MAX(id) FROM ClientEventData WHERE time_unix_epoch < ?";
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire(str, 1);
        acquire.bindLong(1, timeThreshold);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new NullableLongQuery(this, acquire, 1), continuation);
    }

    public final void insert(final ClientEventData... clientEventDataArr) {
        // Room rejects this blocking call when it is made from within a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // The whole array is written in one transaction; if the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls every row back.
        try {
            this.__insertAdapterOfClientEventData.insert(clientEventDataArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public static final class ClientEventInsertAdapter extends EntityInsertionAdapter {
        public ClientEventInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            ClientEventData clientEventData = (ClientEventData) entity;
            // bindString does not accept null, so each nullable text column goes through bindNull;
            // slot numbers must follow the column list in createQuery.
            if (clientEventData.getEventValue() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, clientEventData.getEventValue());
            }
            statement.bindLong(2, clientEventData.getTimestamp());
            if (clientEventData.getEventType() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, clientEventData.getEventType());
            }
            statement.bindLong(4, clientEventData.getId());
        }

        @Override
        public final String createQuery() {
            // nullif turns an id of 0 into NULL so it is not stored as a literal 0, while any
            // other id is kept; OR REPLACE lets a new row overwrite one it clashes with on a
            // unique key.
            return "INSERT OR REPLACE INTO `ClientEventData` (`event_value`,`time_unix_epoch`,`event_type`,`id`) VALUES (?,?,?,nullif(?, 0))";
        }
    }

    public static final class ClientEventDeleteIdRangeStatement extends SharedSQLiteStatement {
        public ClientEventDeleteIdRangeStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            // Both bounds are inclusive, so deleting ids 3 to 3 removes just row 3.
            return "DELETE FROM ClientEventData WHERE id BETWEEN ? AND ?";
        }
    }

    public static final class ClientEventDeleteTimeRangeStatement extends SharedSQLiteStatement {
        public ClientEventDeleteTimeRangeStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM ClientEventData WHERE time_unix_epoch BETWEEN ? AND ?";
        }
    }
}
