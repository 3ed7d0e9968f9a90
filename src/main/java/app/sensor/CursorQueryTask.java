/*
 * Each branch casts dao to read its database field, so the type must match the dao's concrete
 * class. Every branch closes its cursor and releases the query in a finally block, so a query must
 * not be used again after call runs. QuaternionDataDao.selectMaxId, for example, acquires a
 * MAX(id) query and submits this task with type 2 through CoroutinesRoom.execute.
 */
package app.sensor;

import android.database.Cursor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/*
 * Runs one prepared Room query against the database of the given dao.
 * Query types 0 to 3 read a single nullable Long from the first column of the first row;
 * any other type reads all PressureData rows. The query is released once the cursor is closed.
 */
public final class CursorQueryTask implements Callable {
    /**
     * Types 0 to 3 cast dao to HeartbeatDao2, ClientEventDao, QuaternionDataDao and InfractionDao2
     * in that order, and any other value casts to PressureDao; a mismatch throws
     * ClassCastException.
     */
    public final int queryType;
    public final BaseDao dao;
    public final androidx.room.RoomSQLiteQuery query;

    public CursorQueryTask(BaseDao dao, androidx.room.RoomSQLiteQuery query, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        int type = this.queryType;
        // Stays null unless a first row exists and its first column is non-null; MAX(id) over an
        // empty table yields one row holding NULL, so the result is null rather than 0.
        Long value = null;
        androidx.room.RoomSQLiteQuery query = this.query;
        BaseDao dao = this.dao;

        switch (type) {
            case 0:
                // Passing false turns off Room's copying cursor, and the null cancellation signal
                // means this read cannot be cancelled.
                Cursor cursor = androidx.room.util.DBUtil.query(((HeartbeatDao2) dao).database, query, false, null);
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        value = Long.valueOf(cursor.getLong(0));
                    }
                    return value;
                } finally {
                    // Runs on both return and exception, so the cursor is closed before the query
                    // goes back to Room's pool.
                    cursor.close();
                    query.release();
                }

            case 1:
                Cursor cursor2 = androidx.room.util.DBUtil.query(((ClientEventDao) dao).database, query, false, null);
                try {
                    if (cursor2.moveToFirst() && !cursor2.isNull(0)) {
                        value = Long.valueOf(cursor2.getLong(0));
                    }
                    return value;
                } finally {
                    cursor2.close();
                    query.release();
                }

            case 2:
                Cursor cursor3 = androidx.room.util.DBUtil.query(((QuaternionDataDao) dao).database, query, false, null);
                try {
                    if (cursor3.moveToFirst() && !cursor3.isNull(0)) {
                        value = Long.valueOf(cursor3.getLong(0));
                    }
                    return value;
                } finally {
                    cursor3.close();
                    query.release();
                }

            case 3:
                Cursor cursor4 = androidx.room.util.DBUtil.query(((InfractionDao2) dao).database, query, false, null);
                try {
                    if (cursor4.moveToFirst() && !cursor4.isNull(0)) {
                        value = Long.valueOf(cursor4.getLong(0));
                    }
                    return value;
                } finally {
                    cursor4.close();
                    query.release();
                }
            default:
                Cursor cursor5 = androidx.room.util.DBUtil.query(((PressureDao) dao).database, query, false, null);
                try {
                    // Columns are looked up by name, so their order in the SELECT does not matter,
                    // but a missing column throws IllegalArgumentException before any row is read.
                    int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor5, "time_unix_epoch");
                    int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor5, "pressure");
                    int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor5, "tracking_state");
                    int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor5, "id");
                    // Sized by the row count up front; a query with no rows returns an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursor5.getCount());
                    while (cursor5.moveToNext()) {
                        // Only tracking_state is read null-safely; the other three columns use
                        // primitive getters.
                        arrayList.add(new PressureData(cursor5.getLong(columnIndexOrThrow), cursor5.getFloat(columnIndexOrThrow2), cursor5.isNull(columnIndexOrThrow3) ? null : cursor5.getString(columnIndexOrThrow3), cursor5.getLong(columnIndexOrThrow4)));
                    }
                    return arrayList;
                } finally {
                    cursor5.close();
                    query.release();
                }
        }
    }
}
