/*
 * Shared Room statement deleting GyroscopeData rows with time_unix_epoch from parameter 1 through
 * parameter 2, inclusive.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GyroscopeDeleteByTimeStatement extends SharedSQLiteStatement {
    public GyroscopeDeleteByTimeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM GyroscopeData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
