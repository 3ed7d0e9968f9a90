/*
 * Reusable Room statement deleting UserAccelerationData rows whose id lies between two bound
 * values, both ends included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserAccelerationDeleteByIdStatement
extends SharedSQLiteStatement {
    public UserAccelerationDeleteByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM UserAccelerationData WHERE id BETWEEN ? AND ?";
    }
}
