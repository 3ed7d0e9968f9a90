/*
 * Runs a pooled Room query on the database of one of four DAOs and returns column 0 of the first
 * row as a Long, or null when there is no row or the value is NULL. The cursor is closed and the
 * query released in finally, so each instance serves a single call.
 */
package app.sensor;

import android.database.Cursor;

import java.util.concurrent.Callable;

// Reads a nullable long from the first column of the first row, using the DAO picked by variant.
public final class OptionalLongQuery implements Callable {
    /**
     * 0 is SignificantMotionDao, 1 is GravityDao, 2 is UserAccelerationDao, and any other value is
     * StateDataDao; owner must be of the matching type or the cast throws ClassCastException.
     */
    public final int variant;
    /**
     * Read only to reach its database; the four branches differ only in this cast.
     */
    public final BaseDao owner;
    public final androidx.room.RoomSQLiteQuery statement;

    public OptionalLongQuery(BaseDao owner, androidx.room.RoomSQLiteQuery statement, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        int variant = this.variant;
        Long nullValue = null;
        androidx.room.RoomSQLiteQuery statement = this.statement;
        BaseDao owner = this.owner;
        switch (variant) {
            case 0: {
                Cursor cursor = androidx.room.util.DBUtil.query(((SignificantMotionDao) owner).database, statement, false, null);
                try {
                    // A result of one row holding 42 yields Long 42, no rows yields null, and one
                    // row holding NULL also yields null.
                    return cursor.moveToFirst() && !cursor.isNull(0)
                            ? Long.valueOf(cursor.getLong(0))
                            : nullValue;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            case 1: {
                Cursor cursor = androidx.room.util.DBUtil.query(((GravityDao) owner).database, statement, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0)
                            ? Long.valueOf(cursor.getLong(0))
                            : nullValue;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            case 2: {
                Cursor cursor = androidx.room.util.DBUtil.query(((UserAccelerationDao) owner).database, statement, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0)
                            ? Long.valueOf(cursor.getLong(0))
                            : nullValue;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            // Every variant other than 0, 1 and 2 lands here.
            default: {
                Cursor cursor = androidx.room.util.DBUtil.query(((StateDataDao) owner).database, statement, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0)
                            ? Long.valueOf(cursor.getLong(0))
                            : nullValue;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }
    }
}
