/*
 * Shared Room statement deleting GyroscopeData rows whose id lies between parameters 1 and 2, both
 * ends included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GyroscopeDeleteByIdStatement extends SharedSQLiteStatement {
    public GyroscopeDeleteByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM GyroscopeData WHERE id BETWEEN ? AND ?";
    }
}
