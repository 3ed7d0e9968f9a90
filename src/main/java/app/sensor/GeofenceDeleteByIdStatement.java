/*
 * Shared delete statement that removes GeofenceData rows whose id lies between two bound values,
 * both ends included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GeofenceDeleteByIdStatement extends SharedSQLiteStatement {
    public GeofenceDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM GeofenceData WHERE id BETWEEN ? AND ?";
    }
}
