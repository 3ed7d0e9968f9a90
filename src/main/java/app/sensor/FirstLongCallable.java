/*
 * Runs a prepared Room query against the AccelerometerDao's database and returns column 0 of the
 * first row as a Long, or null when there is no row or that value is NULL.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class FirstLongCallable implements Callable {
    public final AccelerometerDao owner;
    public final androidx.room.RoomSQLiteQuery statement;

    public FirstLongCallable(AccelerometerDao owner, androidx.room.RoomSQLiteQuery statement) {
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RoomDatabase database = owner.database;
        androidx.room.RoomSQLiteQuery statement = this.statement;
        Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0)
                    ? Long.valueOf(cursor.getLong(0))
                    : null;
        } finally {
            cursor.close();
            // Releasing returns the pooled query, so each instance is meant for a single call.
            statement.release();
        }
    }
}
