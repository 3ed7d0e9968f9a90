/*
 * Shared SQL statement that deletes GravityData rows whose time_unix_epoch falls between two
 * inclusive bounds; MultiRangeDeleteTask kind 2 binds them.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GravityDeleteByTimeStatement extends SharedSQLiteStatement {
    public GravityDeleteByTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return ("DELETE FROM GravityData WHERE time_unix_epoch BETWEEN ? AND ?");
    }
}
