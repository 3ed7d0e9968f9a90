package app.sensor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for PressureData (SensorEngineDatabase.pressureDao()), with id and time queries and
 * transactional deletes, as the other sensor DAOs.
 */
public final class PressureDao implements PressureListener {
    public final RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter insertAdapter;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteByTimeStatement;

    public PressureDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `PressureData` (`time_unix_epoch`,`pressure`,`tracking_state`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
                PressureData pressureData = (PressureData) item;
                statement.bindLong(1, pressureData.getTimestamp());
                statement.bindDouble(2, pressureData.getPressure());
                statement.bindString(3, pressureData.getTrackingState());
                statement.bindLong(4, pressureData.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM PressureData WHERE id BETWEEN ? AND ?";
            }
        };
        this.deleteByTimeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM PressureData WHERE time_unix_epoch BETWEEN ? AND ?";
            }
        };
    }

    public void insertAll(final PressureData... pressureData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(pressureData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object selectMinId(Continuation continuation) {
        return selectLong(androidx.room.RoomSQLiteQuery.acquire("SELECT MIN(id) FROM PressureData", 0), continuation);
    }

    @Override
    public Object selectMaxId(Continuation continuation) {
        return selectLong(androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM PressureData", 0), continuation);
    }

    @Override
    public Object selectIdRange(long fromId, long toId, Continuation continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM PressureData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
        query.bindLong(1, fromId);
        query.bindLong(2, toId);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new CursorQueryTask(this, query, 4), continuation);
    }

    @Override
    public Object selectMaxIdBefore(long time, Continuation continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(id) FROM PressureData WHERE time_unix_epoch < ?", 1);
        query.bindLong(1, time);
        return selectLong(query, continuation);
    }

    @Override
    public Object deleteByIdRange(long fromId, long toId, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, fromId, toId, 2), continuation);
    }

    @Override
    public Object deleteByTimeRange(long fromTime, long toTime, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MultiRangeDeleteTask(this, fromTime, toTime, 3), continuation);
    }

    @Override
    public Object cleanup(long fromTime, long toTime, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MultiRangeDeleteTask(this, fromTime, toTime, 3), continuation);
    }

    /**
     * Reads the first column of the first row as a Long; null for an empty table or a null MIN/MAX.
     */
    private Object selectLong(final androidx.room.RoomSQLiteQuery query, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Long>() {
            @Override
            public Long call() {
                Cursor cursor = androidx.room.util.DBUtil.query(PressureDao.this.database, query, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
