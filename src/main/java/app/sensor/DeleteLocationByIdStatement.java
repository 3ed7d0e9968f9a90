/*
 * Room statement deleting LocationData rows whose id lies between two bound values, both ends
 * inclusive; a reversed range deletes nothing.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLocationByIdStatement extends SharedSQLiteStatement {
    public DeleteLocationByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM LocationData WHERE id BETWEEN ? AND ?";
    }
}
