/*
 * Shared Room statement deleting AccelerometerData rows whose id lies between parameters 1 and 2,
 * both ends included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AccelerometerDeleteByIdStatement extends SharedSQLiteStatement {
    public AccelerometerDeleteByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM AccelerometerData WHERE id BETWEEN ? AND ?";
    }
}
