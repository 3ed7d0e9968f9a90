/*
 * Shared Room statement deleting AccelerometerData rows whose time_unix_epoch lies between
 * parameters 1 and 2, both ends included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AccelerometerDeleteByTimeStatement extends SharedSQLiteStatement {
    public AccelerometerDeleteByTimeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM AccelerometerData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
