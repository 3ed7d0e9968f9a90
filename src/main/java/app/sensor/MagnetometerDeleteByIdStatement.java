/*
 * A shared, reusable statement that deletes MagnetometerData rows whose id lies in a range bound
 * as two inclusive parameters.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MagnetometerDeleteByIdStatement extends SharedSQLiteStatement {
    public MagnetometerDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM MagnetometerData WHERE id BETWEEN ? AND ?";
    }
}
