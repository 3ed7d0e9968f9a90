/*
 * Shared delete statement that removes GeofenceData rows whose time_unix_epoch lies between two
 * bound values, both ends included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GeofenceDeleteByTimeStatement extends SharedSQLiteStatement {
    public GeofenceDeleteByTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM GeofenceData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
