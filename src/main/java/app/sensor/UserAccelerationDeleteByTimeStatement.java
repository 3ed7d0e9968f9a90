/*
 * Reusable Room statement deleting UserAccelerationData rows whose time_unix_epoch lies between
 * two bound values, both ends included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserAccelerationDeleteByTimeStatement
extends SharedSQLiteStatement {
    public UserAccelerationDeleteByTimeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM UserAccelerationData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
