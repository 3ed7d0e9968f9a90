package app.sensor;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads one nullable Long from the first column of a GyroscopeDao query (kind 0: the lowest id,
 * any other kind: the highest id before a time); the query is released once the cursor is closed.
 */
public final class SingleLongQuery implements Callable<Long> {
    public final GyroscopeDao dao;
    public final androidx.room.RoomSQLiteQuery query;
    public final int kind;

    public SingleLongQuery(GyroscopeDao dao, androidx.room.RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public Long call() {
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
