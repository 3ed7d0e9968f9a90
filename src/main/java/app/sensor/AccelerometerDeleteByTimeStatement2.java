/*
 * Shared Room statement removing AccelerometerData rows with time_unix_epoch from parameter 1
 * through parameter 2; a start above the end matches nothing.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AccelerometerDeleteByTimeStatement2 extends SharedSQLiteStatement {
    public AccelerometerDeleteByTimeStatement2(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM AccelerometerData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
