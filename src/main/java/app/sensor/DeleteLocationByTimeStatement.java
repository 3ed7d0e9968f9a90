/*
 * Room statement deleting LocationData rows whose time_unix_epoch lies between two bound values,
 * inclusive at both ends; a reversed range deletes nothing.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLocationByTimeStatement extends SharedSQLiteStatement {
    public DeleteLocationByTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM LocationData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
