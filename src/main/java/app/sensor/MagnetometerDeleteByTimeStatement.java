/*
 * A shared, reusable statement that deletes MagnetometerData rows whose time_unix_epoch lies
 * between two bound values, both ends included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MagnetometerDeleteByTimeStatement extends SharedSQLiteStatement {
    public MagnetometerDeleteByTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM MagnetometerData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
