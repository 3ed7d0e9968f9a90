/*
 * Runs a single-value Room query and returns its first column as a Long, or null when there is no
 * row or the value is NULL, as with MIN or MAX over an empty table. The variant says which DAO
 * class the owner really is, so the right database field can be read; a mismatched pair throws
 * ClassCastException. Every branch closes the cursor and releases the statement in finally,
 * returning the query to Room's pool even when reading fails.
 */
package app.sensor;

import android.database.Cursor;

import java.util.concurrent.Callable;

// Each variant reads a single nullable long from the database of a different DAO.
public final class NullableLongQuery2 implements Callable {
    public final int variant;
    public final BaseDao owner;
    public final androidx.room.RoomSQLiteQuery statement;

    public NullableLongQuery2(BaseDao baseDao, androidx.room.RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.owner = baseDao;
        this.statement = query;
    }

    @Override
    public final Object call() {
        int variant = this.variant;
        Long l = null;
        androidx.room.RoomSQLiteQuery _statement = this.statement;
        BaseDao owner = this.owner;
        // Variants 0 to 3 each name their DAO; any other value, negative included, is treated as
        // an ActivityDao.
        switch (variant) {
            case 0:
                {
                    Cursor _cursor = androidx.room.util.DBUtil.query(((SignificantMotionDao) owner).database, _statement, false, null);
                    try {
                        // moveToFirst is checked before isNull so an empty cursor is never read;
                        // only the first row matters.
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : l;
                    } finally {
                        _cursor.close();
                        // Release comes after close, inside finally, so the statement is given
                        // back whether or not the read succeeds.
                        _statement.release();
                    }
                }
            case 1:
                {
                    Cursor _cursor = androidx.room.util.DBUtil.query(((HeartbeatDao2) owner).database, _statement, false, null);
                    try {
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : l;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                }
            case 2:
                {
                    Cursor _cursor = androidx.room.util.DBUtil.query(((BluetoothDataDao) owner).database, _statement, false, null);
                    try {
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : l;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                }
            case 3:
                {
                    Cursor _cursor = androidx.room.util.DBUtil.query(((UserAccelerationDao) owner).database, _statement, false, null);
                    try {
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : l;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                }
            default:
                {
                    Cursor _cursor = androidx.room.util.DBUtil.query(((ActivityDao) owner).database, _statement, false, null);
                    try {
                        return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : l;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                }
        }
    }
}
