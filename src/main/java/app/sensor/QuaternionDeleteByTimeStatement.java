/*
 * Room statement that deletes QuaternionData rows by time_unix_epoch inclusively, so bounds 100
 * and 200 also remove rows stamped 100 and 200.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class QuaternionDeleteByTimeStatement extends SharedSQLiteStatement {
    public QuaternionDeleteByTimeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM QuaternionData WHERE time_unix_epoch BETWEEN ? AND ?";
    }
}
