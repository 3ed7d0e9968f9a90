/*
 * Executes a pooled Room query on the database of one of three DAOs and converts the first column
 * of the first row into a Long, returning null for an empty result or a NULL value. Whichever
 * branch runs, the cursor is closed and the query released after the call.
 */
package app.sensor;

import android.database.Cursor;

import java.util.concurrent.Callable;

// Reads a nullable long from the first column of the first row, using the DAO picked by variant.
public final class NullableLongQuery implements Callable {
    /**
     * Chooses the DAO cast: 0 is GyroscopeDao, 1 is ClientEventDao, and any other value is
     * BluetoothDataDao.
     */
    public final int variant;
    public final BaseDao owner;
    public final androidx.room.RoomSQLiteQuery statement;

    public NullableLongQuery(BaseDao owner, androidx.room.RoomSQLiteQuery statement, int variant) {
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
        // A variant outside 0 and 1 takes the default branch, and an owner of the wrong type makes
        // the cast throw ClassCastException before any query runs.
        switch (variant) {
            case 0: {
                Cursor cursor = androidx.room.util.DBUtil.query(((GyroscopeDao) owner).database, statement, false, null);
                try {
                    // With an aggregate such as MAX over an empty table the cursor has one row
                    // holding NULL, so isNull(0), not moveToFirst, is what yields null.
                    return cursor.moveToFirst() && !cursor.isNull(0)
                            ? Long.valueOf(cursor.getLong(0))
                            : nullValue;
                } finally {
                    cursor.close();
                    // After release the pooled query may be handed out again, so the callable must
                    // not be called a second time.
                    statement.release();
                }
            }
            case 1: {
                Cursor cursor = androidx.room.util.DBUtil.query(((ClientEventDao) owner).database, statement, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0)
                            ? Long.valueOf(cursor.getLong(0))
                            : nullValue;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
            default: {
                Cursor cursor = androidx.room.util.DBUtil.query(((BluetoothDataDao) owner).database, statement, false, null);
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
